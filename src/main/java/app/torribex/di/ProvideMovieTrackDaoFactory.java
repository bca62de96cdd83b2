/*
 * Gets the MovieTrackDao from an AppDatabase through DatabaseModule and null-checks it;
 * ProvideMovieRepositoryFactory takes this DAO directly, unwrapped.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.MovieTrackDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

import dagger.internal.Preconditions;

public final class ProvideMovieTrackDaoFactory {
  public static MovieTrackDao provideMovieTrackDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideMovieTrackDao(appDatabase));
  }
}
