package app.torribex.di;

import com.fenlatro.torribex.core.database.specs.GooglePlayPurchasesDataSource;
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesDao;

public final class ProvideGooglePlayPurchasesDataSourceFactory implements vg.a_2 {
  /**
   * Builds the purchases data source over the given DAO through DatabaseModule, then passes it
   * through tg.b_2.c.
   */
  public static GooglePlayPurchasesDataSource provideGooglePlayPurchasesDataSource(
      GooglePlayPurchasesDao googlePlayPurchasesDao) {
    return tg.b_2.c(DatabaseModule.instance.provideGooglePlayPurchasesDataSource(googlePlayPurchasesDao));
  }
}
