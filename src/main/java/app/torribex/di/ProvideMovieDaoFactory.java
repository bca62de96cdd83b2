/*
 * Gets the MovieDao from an AppDatabase through DatabaseModule and null-checks it;
 * ProvideMovieDataSourceFactory wraps the result.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.MovieDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

import dagger.internal.Preconditions;

public final class ProvideMovieDaoFactory {
  public static MovieDao provideMovieDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideMovieDao(appDatabase));
  }
}
