/*
 * Wraps a PurchaseAcknowledgmentDao, as supplied by ProvidePurchaseAcknowledgmentDaoFactory, into
 * a PurchaseAcknowledgmentDataSource through DatabaseModule; the null-checked result goes to the
 * movie and purchase repository factories.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSource;
import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentDao;

import dagger.internal.Preconditions;

public final class ProvidePurchaseAcknowledgmentDataSourceFactory {
  public static PurchaseAcknowledgmentDataSource providePurchaseAcknowledgmentDataSource(
      PurchaseAcknowledgmentDao purchaseAcknowledgmentDao) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.providePurchaseAcknowledgmentDataSource(purchaseAcknowledgmentDao));
  }
}
