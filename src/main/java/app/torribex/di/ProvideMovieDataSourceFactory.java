/*
 * Wraps a MovieDao, as supplied by ProvideMovieDaoFactory, into a MovieDataSource through
 * DatabaseModule, and throws rather than return null.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.MovieDao;
import com.fenlatro.torribex.core.database.specs.MovieDataSource;

import dagger.internal.Preconditions;

public final class ProvideMovieDataSourceFactory {
  public static MovieDataSource provideMovieDataSource(MovieDao movieDao) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideMovieDataSource(movieDao));
  }
}
