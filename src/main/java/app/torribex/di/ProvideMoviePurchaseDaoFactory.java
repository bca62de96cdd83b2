/*
 * Gets the MoviePurchaseDao from an AppDatabase through DatabaseModule and null-checks it;
 * ProvideMoviePurchaseDataSourceFactory wraps the result.
 */
package app.torribex.di;

import com.fenlatro.torribex.data.source.local.AppDatabase;
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseDao;

import dagger.internal.Preconditions;

public final class ProvideMoviePurchaseDaoFactory {
  public static MoviePurchaseDao provideMoviePurchaseDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideMoviePurchaseDao(appDatabase));
  }
}
