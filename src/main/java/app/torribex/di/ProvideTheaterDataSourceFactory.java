/*
 * Wraps a TheaterDao, as supplied by ProvideTheaterDaoFactory, into a TheaterDataSource through
 * DatabaseModule, and throws rather than return null.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.TheaterDao;
import com.fenlatro.torribex.core.database.specs.TheaterDataSource;

import dagger.internal.Preconditions;

public final class ProvideTheaterDataSourceFactory {
  public static TheaterDataSource provideTheaterDataSource(TheaterDao theaterDao) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideTheaterDataSource(theaterDao));
  }
}
