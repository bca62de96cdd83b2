/*
 * Gets the DbDao from an AppDatabase through DatabaseModule and rejects null;
 * ProvideLocalDataSourceFactory wraps it.
 */
package app.torribex.di;

import com.fenlatro.torribex.data.source.local.AppDatabase;
import com.fenlatro.torribex.data.source.local.dao.DbDao;

import dagger.internal.Preconditions;

public final class ProvideDbDaoFactory {
  public static DbDao provideDbDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideDbDao(appDatabase));
  }
}
