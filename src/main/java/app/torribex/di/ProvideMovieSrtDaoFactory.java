/*
 * Gets the MovieSrtDao from an AppDatabase through DatabaseModule and null-checks it;
 * ProvideMovieRepositoryFactory takes this DAO directly.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.MovieSrtDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

import dagger.internal.Preconditions;

public final class ProvideMovieSrtDaoFactory {
  public static MovieSrtDao provideMovieSrtDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideMovieSrtDao(appDatabase));
  }
}
