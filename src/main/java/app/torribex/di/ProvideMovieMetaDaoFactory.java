package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.MovieMetaDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

public final class ProvideMovieMetaDaoFactory implements vg.a_2 {
  /**
   * Reads MovieMetaDao from the given database through DatabaseModule.
   */
  public static MovieMetaDao provideMovieMetaDao(AppDatabase appDatabase) {
    return tg.b_2.c(DatabaseModule.instance.provideMovieMetaDao(appDatabase));
  }
}
