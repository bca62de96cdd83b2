/*
 * Gets the CategoryMovieCrossRefDao from an AppDatabase through DatabaseModule and null-checks it;
 * ProvideCategoryRepositoryFactory takes this DAO directly.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.CategoryMovieCrossRefDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

import dagger.internal.Preconditions;

public final class ProvideCategoryMovieCrossRefDaoFactory {
  public static CategoryMovieCrossRefDao provideCategoryMovieCrossRefDao(
      AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideCategoryMovieCrossRefDao(appDatabase));
  }
}
