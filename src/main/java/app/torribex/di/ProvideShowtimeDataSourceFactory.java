package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.ShowtimeDao;
import com.fenlatro.torribex.core.database.specs.ShowtimeDataSource;

public final class ProvideShowtimeDataSourceFactory implements vg.a_2 {
  /**
   * Builds a ShowtimeDataSource from the given ShowtimeDao through DatabaseModule.
   */
  public static ShowtimeDataSource provideShowtimeDataSource(ShowtimeDao showtimeDao) {
    return tg.b_2.c(DatabaseModule.instance.provideShowtimeDataSource(showtimeDao));
  }
}
