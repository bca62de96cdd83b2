/*
 * Wraps a CategoryDao, as supplied by ProvideCategoryDaoFactory, into a CategoryLocalDataSource
 * through DatabaseModule, and refuses to hand out null.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.CategoryDao;
import com.fenlatro.torribex.core.database.specs.CategoryLocalDataSource;

import dagger.internal.Preconditions;

public final class ProvideCategoryLocalDataSourceFactory {
  public static CategoryLocalDataSource provideCategoryLocalDataSource(CategoryDao categoryDao) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideCategoryLocalDataSource(categoryDao));
  }
}
