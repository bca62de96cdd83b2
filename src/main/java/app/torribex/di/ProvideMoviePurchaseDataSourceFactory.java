package app.torribex.di;

import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource;
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseDao;

public final class ProvideMoviePurchaseDataSourceFactory implements vg.a_2 {
  /**
   * Builds a MoviePurchaseDataSource from the given MoviePurchaseDao through DatabaseModule.
   */
  public static MoviePurchaseDataSource provideMoviePurchaseDataSource(
      MoviePurchaseDao moviePurchaseDao) {
    return tg.b_2.c(DatabaseModule.instance.provideMoviePurchaseDataSource(moviePurchaseDao));
  }
}
