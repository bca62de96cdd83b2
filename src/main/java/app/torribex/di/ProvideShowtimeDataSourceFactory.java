/*
 * Wraps a ShowtimeDao, as supplied by ProvideShowtimeDaoFactory, into a ShowtimeDataSource through
 * DatabaseModule, and throws rather than return null.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.ShowtimeDao;
import com.fenlatro.torribex.core.database.specs.ShowtimeDataSource;

import dagger.internal.Preconditions;

public final class ProvideShowtimeDataSourceFactory {
  public static ShowtimeDataSource provideShowtimeDataSource(ShowtimeDao showtimeDao) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideShowtimeDataSource(showtimeDao));
  }
}
