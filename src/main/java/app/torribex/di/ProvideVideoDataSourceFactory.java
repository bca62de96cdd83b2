/*
 * Wraps a VideoDao, as supplied by ProvideVideoDaoFactory, into a VideoDataSource through
 * DatabaseModule, and throws rather than return null.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.VideoDao;
import com.fenlatro.torribex.core.database.specs.VideoDataSource;

import dagger.internal.Preconditions;

public final class ProvideVideoDataSourceFactory {
  public static VideoDataSource provideVideoDataSource(VideoDao videoDao) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideVideoDataSource(videoDao));
  }
}
