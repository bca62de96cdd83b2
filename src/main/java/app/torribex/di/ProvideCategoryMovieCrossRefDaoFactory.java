package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.CategoryMovieCrossRefDao;
import com.fenlatro.torribex.data.source.local.AppDatabase;

public final class ProvideCategoryMovieCrossRefDaoFactory implements vg.a_2 {
  /**
   * Reads the category-movie cross reference DAO from the given database through DatabaseModule.
   */
  public static CategoryMovieCrossRefDao provideCategoryMovieCrossRefDao(
      AppDatabase appDatabase) {
    return tg.b_2.c(DatabaseModule.instance.provideCategoryMovieCrossRefDao(appDatabase));
  }
}
