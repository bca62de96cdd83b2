package app.torribex.di;

import com.fenlatro.torribex.data.source.local.AppDatabase;
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseDao;

public final class ProvideMoviePurchaseDaoFactory implements vg.a_2 {
  /**
   * Reads MoviePurchaseDao from the given database through DatabaseModule.
   */
  public static MoviePurchaseDao provideMoviePurchaseDao(AppDatabase appDatabase) {
    return tg.b_2.c(DatabaseModule.instance.provideMoviePurchaseDao(appDatabase));
  }
}
