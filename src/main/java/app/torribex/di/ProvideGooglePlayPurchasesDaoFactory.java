package app.torribex.di;

import com.fenlatro.torribex.data.source.local.AppDatabase;
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesDao;

import dagger.internal.Preconditions;

public final class ProvideGooglePlayPurchasesDaoFactory {
  /**
   * Gets the purchases DAO for this database from DatabaseModule, then passes it through
   * checkNotNullFromProvides.
   */
  public static GooglePlayPurchasesDao provideGooglePlayPurchasesDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideGooglePlayPurchasesDao(appDatabase));
  }
}
