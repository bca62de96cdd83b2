package app.torribex.di;

import com.fenlatro.torribex.data.source.local.AppDatabase;
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesDao;

public final class ProvideGooglePlayPurchasesDaoFactory implements vg.a_2 {
  /**
   * Gets the purchases DAO for this database from DatabaseModule, then passes it through tg.b_2.c.
   */
  public static GooglePlayPurchasesDao provideGooglePlayPurchasesDao(AppDatabase appDatabase) {
    return tg.b_2.c(
        DatabaseModule.instance.provideGooglePlayPurchasesDao(appDatabase));
  }
}
