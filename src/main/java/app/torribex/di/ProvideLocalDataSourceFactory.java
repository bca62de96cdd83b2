/*
 * Wraps a DbDao, as supplied by ProvideDbDaoFactory, into the LocalDataSource through
 * DatabaseModule, and throws if that yields null.
 */
package app.torribex.di;

import com.fenlatro.torribex.data.source.local.LocalDataSource;
import com.fenlatro.torribex.data.source.local.dao.DbDao;

import dagger.internal.Preconditions;

public final class ProvideLocalDataSourceFactory {
  public static LocalDataSource provideLocalDataSource(DbDao dbDao) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideLocalDataSource(dbDao));
  }
}
