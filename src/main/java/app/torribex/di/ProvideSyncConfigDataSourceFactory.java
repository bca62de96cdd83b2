/*
 * Wraps a SyncConfigDao, as supplied by ProvideSyncConfigDaoFactory, into a SyncConfigDataSource
 * through DatabaseModule, and throws rather than hand out null.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.specs.SyncConfigDataSource;
import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigDao;

import dagger.internal.Preconditions;

public final class ProvideSyncConfigDataSourceFactory {
  public static SyncConfigDataSource provideSyncConfigDataSource(SyncConfigDao syncConfigDao) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideSyncConfigDataSource(syncConfigDao));
  }
}
