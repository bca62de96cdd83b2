package app.torribex.di;

import com.fenlatro.torribex.data.source.local.LocalDataSource;
import com.fenlatro.torribex.data.source.local.dao.DbDao;

public final class ProvideLocalDataSourceFactory implements vg.a_2 {
  /**
   * Builds LocalDataSource over the given DbDao through DatabaseModule's shared instance.
   */
  public static LocalDataSource provideLocalDataSource(DbDao dbDao) {
    return tg.b_2.c(DatabaseModule.instance.provideLocalDataSource(dbDao));
  }
}
