package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.VideoDao;
import com.fenlatro.torribex.core.database.specs.VideoDataSource;

public final class ProvideVideoDataSourceFactory implements vg.a_2 {
  /**
   * Builds a VideoDataSource from the given VideoDao through DatabaseModule.
   */
  public static VideoDataSource provideVideoDataSource(VideoDao videoDao) {
    return tg.b_2.c(DatabaseModule.instance.provideVideoDataSource(videoDao));
  }
}
