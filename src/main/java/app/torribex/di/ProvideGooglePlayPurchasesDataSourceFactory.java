package app.torribex.di;

import com.fenlatro.torribex.core.database.specs.GooglePlayPurchasesDataSource;
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesDao;

import dagger.internal.Preconditions;

public final class ProvideGooglePlayPurchasesDataSourceFactory {
  /**
   * Builds the purchases data source over the given DAO through DatabaseModule, then passes it
   * through checkNotNullFromProvides.
   */
  public static GooglePlayPurchasesDataSource provideGooglePlayPurchasesDataSource(
      GooglePlayPurchasesDao googlePlayPurchasesDao) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideGooglePlayPurchasesDataSource(googlePlayPurchasesDao));
  }
}
