/*
 * Gets the PurchaseAcknowledgmentDao from an AppDatabase through DatabaseModule and null-checks
 * it; ProvidePurchaseAcknowledgmentDataSourceFactory wraps the result.
 */
package app.torribex.di;

import com.fenlatro.torribex.data.source.local.AppDatabase;
import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentDao;

import dagger.internal.Preconditions;

public final class ProvidePurchaseAcknowledgmentDaoFactory {
  public static PurchaseAcknowledgmentDao providePurchaseAcknowledgmentDao(
      AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.providePurchaseAcknowledgmentDao(appDatabase));
  }
}
