package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.MovieTrackDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

public final class ProvideMovieTrackDaoFactory implements vg.a_2 {
  /**
   * Reads MovieTrackDao from the given database through DatabaseModule.
   */
  public static MovieTrackDao provideMovieTrackDao(AppDatabase appDatabase) {
    return tg.b_2.c(DatabaseModule.instance.provideMovieTrackDao(appDatabase));
  }
}
