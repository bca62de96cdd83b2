/*
 * Wraps a MovieMetaDao, as supplied by ProvideMovieMetaDaoFactory, into a MovieMetaDataSource
 * through DatabaseModule, and throws rather than return null.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.MovieMetaDao;
import com.fenlatro.torribex.core.database.specs.MovieMetaDataSource;

import dagger.internal.Preconditions;

public final class ProvideMovieMetaDataSourceFactory {
  public static MovieMetaDataSource provideMovieMetaDataSource(MovieMetaDao movieMetaDao) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideMovieMetaDataSource(movieMetaDao));
  }
}
