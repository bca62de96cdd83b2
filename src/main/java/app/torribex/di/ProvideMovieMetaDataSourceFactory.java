package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.MovieMetaDao;
import com.fenlatro.torribex.core.database.specs.MovieMetaDataSource;

public final class ProvideMovieMetaDataSourceFactory implements vg.a_2 {
  /**
   * Builds a MovieMetaDataSource from the given MovieMetaDao through DatabaseModule.
   */
  public static MovieMetaDataSource provideMovieMetaDataSource(MovieMetaDao movieMetaDao) {
    return tg.b_2.c(DatabaseModule.instance.provideMovieMetaDataSource(movieMetaDao));
  }
}
