package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.MovieSrtDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

public final class ProvideMovieSrtDaoFactory implements vg.a_2 {
  /**
   * Reads MovieSrtDao from the given database through DatabaseModule.
   */
  public static MovieSrtDao provideMovieSrtDao(AppDatabase appDatabase) {
    return tg.b_2.c(DatabaseModule.instance.provideMovieSrtDao(appDatabase));
  }
}
