package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.TheaterDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

public final class ProvideTheaterDaoFactory implements vg.a_2 {
  /**
   * Reads TheaterDao from the given database through DatabaseModule.
   */
  public static TheaterDao provideTheaterDao(AppDatabase appDatabase) {
    return tg.b_2.c(DatabaseModule.instance.provideTheaterDao(appDatabase));
  }
}
