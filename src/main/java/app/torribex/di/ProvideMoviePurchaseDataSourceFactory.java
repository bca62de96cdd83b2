/*
 * Wraps a MoviePurchaseDao, as supplied by ProvideMoviePurchaseDaoFactory, into a
 * MoviePurchaseDataSource through DatabaseModule; the null-checked result feeds several repository
 * factories.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource;
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseDao;

import dagger.internal.Preconditions;

public final class ProvideMoviePurchaseDataSourceFactory {
  public static MoviePurchaseDataSource provideMoviePurchaseDataSource(
      MoviePurchaseDao moviePurchaseDao) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideMoviePurchaseDataSource(moviePurchaseDao));
  }
}
