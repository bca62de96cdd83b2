package app.torribex.di;

import com.fenlatro.torribex.data.source.local.AppDatabase;
import com.fenlatro.torribex.data.source.local.dao.DbDao;

public final class ProvideDbDaoFactory implements vg.a_2 {
  /**
   * Reads DbDao from the given database through DatabaseModule.
   */
  public static DbDao provideDbDao(AppDatabase appDatabase) {
    return tg.b_2.c(DatabaseModule.instance.provideDbDao(appDatabase));
  }
}
