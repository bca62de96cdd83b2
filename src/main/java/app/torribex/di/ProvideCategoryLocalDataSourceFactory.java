package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.CategoryDao;
import com.fenlatro.torribex.core.database.specs.CategoryLocalDataSource;

public final class ProvideCategoryLocalDataSourceFactory implements vg.a_2 {
  /**
   * Builds CategoryLocalDataSource from the given CategoryDao through DatabaseModule's shared
   * instance.
   */
  public static CategoryLocalDataSource provideCategoryLocalDataSource(CategoryDao categoryDao) {
    return tg.b_2.c(DatabaseModule.instance.provideCategoryLocalDataSource(categoryDao));
  }
}
