package app.torribex.di;

import com.fenlatro.torribex.core.database.specs.SyncConfigDataSource;
import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigDao;

public final class ProvideSyncConfigDataSourceFactory implements vg.a_2 {
  /**
   * Builds a SyncConfigDataSource from the given SyncConfigDao through DatabaseModule's shared
   * instance.
   */
  public static SyncConfigDataSource provideSyncConfigDataSource(SyncConfigDao syncConfigDao) {
    return tg.b_2.c(DatabaseModule.instance.provideSyncConfigDataSource(syncConfigDao));
  }
}
