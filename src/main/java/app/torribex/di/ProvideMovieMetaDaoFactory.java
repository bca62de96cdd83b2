/*
 * Gets the MovieMetaDao from an AppDatabase through DatabaseModule and null-checks it;
 * ProvideMovieMetaDataSourceFactory wraps the result.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.MovieMetaDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

import dagger.internal.Preconditions;

public final class ProvideMovieMetaDaoFactory {
  public static MovieMetaDao provideMovieMetaDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideMovieMetaDao(appDatabase));
  }
}
