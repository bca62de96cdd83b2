/*
 * Hilt provider that builds the single CategoryRepository, backed by HomeRepositoryImpl. It
 * combines the remote source with local movie, category, cross-reference and purchase sources, so
 * every injection site shares one repository and its state.
 */
package app.torribex.di

import app.repository.home.CategoryRepository
import app.repository.home.HomeRepositoryImpl
import com.fenlatro.torribex.core.database.dao.CategoryMovieCrossRefDao
import com.fenlatro.torribex.core.database.specs.CategoryLocalDataSource
import com.fenlatro.torribex.core.database.specs.MovieDataSource
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource
import com.fenlatro.torribex.data.source.local.LocalDataSource
import dagger.Provides
import javax.inject.Singleton
import remote.RemoteDataSource

object CategoryRepositoryModule {

    /**
     * HomeRepositoryImpl takes remoteDataSource first and localDataSource second as positional
     * arguments, the reverse of this parameter list; the remaining four are passed by name.
     */
    @Provides
    @Singleton
    fun provideCategoryRepository(
        localDataSource: LocalDataSource,
        remoteDataSource: RemoteDataSource,
        movieDataSource: MovieDataSource,
        categoryMovieCrossRefDao: CategoryMovieCrossRefDao,
        categoryLocalDataSource: CategoryLocalDataSource,
        moviePurchaseDataSource: MoviePurchaseDataSource,
    ): CategoryRepository =
        HomeRepositoryImpl(
            remoteDataSource,
            localDataSource,
            movieDataSource = movieDataSource,
            categoryDataSource = categoryLocalDataSource,
            categoryMovieCrossRefDao = categoryMovieCrossRefDao,
            moviePurchaseDataSource = moviePurchaseDataSource
        )
}
