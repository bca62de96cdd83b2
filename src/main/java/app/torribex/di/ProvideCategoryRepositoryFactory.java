/*
 * Builds the CategoryRepository from local, remote, movie, cross-ref, category and purchase
 * sources through CategoryRepositoryModule, and refuses a null repository.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.CategoryMovieCrossRefDao;
import com.fenlatro.torribex.core.database.specs.CategoryLocalDataSource;
import com.fenlatro.torribex.core.database.specs.MovieDataSource;
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource;
import com.fenlatro.torribex.data.source.local.LocalDataSource;

import app.repository.home.CategoryRepository;
import remote.RemoteDataSource;

import dagger.internal.Preconditions;

public final class ProvideCategoryRepositoryFactory {
  public static CategoryRepository provideCategoryRepository(
      LocalDataSource localDataSource, RemoteDataSource api, MovieDataSource movieDataSource,
      CategoryMovieCrossRefDao categoryMovieCrossRefDao,
      CategoryLocalDataSource categoryLocalDataSource,
      MoviePurchaseDataSource moviePurchaseDataSource) {
    // All six arguments have distinct types, so they are passed on in the order they arrive, and
    // each one can only fill the matching module parameter.
    return Preconditions.checkNotNullFromProvides(CategoryRepositoryModule.INSTANCE.provideCategoryRepository(localDataSource, api, movieDataSource, categoryMovieCrossRefDao, categoryLocalDataSource, moviePurchaseDataSource));
  }
}
