/*
 * Gets the TheaterDao from an AppDatabase through DatabaseModule and null-checks it;
 * ProvideTheaterDataSourceFactory wraps the result.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.TheaterDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

import dagger.internal.Preconditions;

public final class ProvideTheaterDaoFactory {
  public static TheaterDao provideTheaterDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideTheaterDao(appDatabase));
  }
}
