package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.VideoDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

public final class ProvideVideoDaoFactory implements vg.a_2 {
  /**
   * Reads VideoDao from the given database through DatabaseModule.
   */
  public static VideoDao provideVideoDao(AppDatabase appDatabase) {
    return tg.b_2.c(DatabaseModule.instance.provideVideoDao(appDatabase));
  }
}
