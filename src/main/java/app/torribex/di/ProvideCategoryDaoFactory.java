package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.CategoryDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

public final class ProvideCategoryDaoFactory implements vg.a_2 {
  /**
   * Reads CategoryDao from the given database through DatabaseModule.
   */
  public static CategoryDao provideCategoryDao(AppDatabase appDatabase) {
    return tg.b_2.c(DatabaseModule.instance.provideCategoryDao(appDatabase));
  }
}
