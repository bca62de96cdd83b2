/*
 * Provides the singleton AuthRepository as a LoginRepositoryImpl wired to remote, local and movie
 * purchase sources.
 */
package app.torribex.di

import app.repository.login.AuthRepository
import app.repository.login.LoginRepositoryImpl
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource
import com.fenlatro.torribex.data.source.local.LocalDataSource
import dagger.Provides
import javax.inject.Singleton
import remote.RemoteDataSource

object MoviePurchaseRepositoryModule {

    /**
     * Remote goes before local by position, and the purchase source is passed by name.
     */
    @Provides
    @Singleton
    fun provideMoviePurchaseRepository(
        localDataSource: LocalDataSource,
        remoteDataSource: RemoteDataSource,
        moviePurchaseDataSource: MoviePurchaseDataSource,
    ): AuthRepository =
        LoginRepositoryImpl(
            remoteDataSource,
            localDataSource,
            moviePurchaseDataSource = moviePurchaseDataSource
        )
}
