package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.ShowtimeDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

public final class ProvideShowtimeDaoFactory implements vg.a_2 {
  /**
   * Reads ShowtimeDao from the given database through DatabaseModule.
   */
  public static ShowtimeDao provideShowtimeDao(AppDatabase appDatabase) {
    return tg.b_2.c(DatabaseModule.instance.provideShowtimeDao(appDatabase));
  }
}
