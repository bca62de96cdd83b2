/*
 * Gets the ShowtimeDao from an AppDatabase through DatabaseModule and null-checks it;
 * ProvideShowtimeDataSourceFactory wraps the result.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.ShowtimeDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

import dagger.internal.Preconditions;

public final class ProvideShowtimeDaoFactory {
  public static ShowtimeDao provideShowtimeDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideShowtimeDao(appDatabase));
  }
}
