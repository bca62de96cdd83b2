package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.MovieDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

public final class ProvideMovieDaoFactory implements vg.a_2 {
  /**
   * Reads MovieDao from the given database through DatabaseModule's shared instance.
   */
  public static MovieDao provideMovieDao(AppDatabase appDatabase) {
    return tg.b_2.c(DatabaseModule.instance.provideMovieDao(appDatabase));
  }
}
