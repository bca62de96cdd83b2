package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.MovieDao;
import com.fenlatro.torribex.core.database.specs.MovieDataSource;

public final class ProvideMovieDataSourceFactory implements vg.a_2 {
  /**
   * Builds a MovieDataSource from the given MovieDao through DatabaseModule.
   */
  public static MovieDataSource provideMovieDataSource(MovieDao movieDao) {
    return tg.b_2.c(DatabaseModule.instance.provideMovieDataSource(movieDao));
  }
}
