/*
 * Gets the CategoryDao from an AppDatabase through DatabaseModule, then null-checks it;
 * ProvideCategoryLocalDataSourceFactory consumes the result.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.CategoryDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

import dagger.internal.Preconditions;

public final class ProvideCategoryDaoFactory {
  public static CategoryDao provideCategoryDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideCategoryDao(appDatabase));
  }
}
