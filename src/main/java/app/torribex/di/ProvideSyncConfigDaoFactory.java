package app.torribex.di;

import com.fenlatro.torribex.data.source.local.AppDatabase;
import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigDao;

public final class ProvideSyncConfigDaoFactory implements vg.a_2 {
  /**
   * Reads SyncConfigDao from the given database through DatabaseModule.
   */
  public static SyncConfigDao provideSyncConfigDao(AppDatabase appDatabase) {
    return tg.b_2.c(DatabaseModule.instance.provideSyncConfigDao(appDatabase));
  }
}
