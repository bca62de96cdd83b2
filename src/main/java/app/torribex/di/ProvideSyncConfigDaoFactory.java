/*
 * Gets the SyncConfigDao from an AppDatabase through DatabaseModule and null-checks it;
 * ProvideSyncConfigDataSourceFactory wraps the result.
 */
package app.torribex.di;

import com.fenlatro.torribex.data.source.local.AppDatabase;
import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigDao;

import dagger.internal.Preconditions;

public final class ProvideSyncConfigDaoFactory {
  public static SyncConfigDao provideSyncConfigDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideSyncConfigDao(appDatabase));
  }
}
