/*
 * Gets the VideoDao from an AppDatabase through DatabaseModule and null-checks it;
 * ProvideVideoDataSourceFactory wraps the result.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.VideoDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

import dagger.internal.Preconditions;

public final class ProvideVideoDaoFactory {
  public static VideoDao provideVideoDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideVideoDao(appDatabase));
  }
}
