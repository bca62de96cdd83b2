package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.TheaterDao;
import com.fenlatro.torribex.core.database.specs.TheaterDataSource;

public final class ProvideTheaterDataSourceFactory implements vg.a_2 {
  /**
   * Builds a TheaterDataSource from the given TheaterDao through DatabaseModule.
   */
  public static TheaterDataSource provideTheaterDataSource(TheaterDao theaterDao) {
    return tg.b_2.c(DatabaseModule.instance.provideTheaterDataSource(theaterDao));
  }
}
