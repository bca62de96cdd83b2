/*
 * Provides the singleton AppRepository as a RepositoryImpl combining remote and local sources with
 * the purchase and purchase-acknowledgment stores.
 */
package app.torribex.di

import app.repository.impl.AppRepository
import app.repository.impl.RepositoryImpl
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSource
import com.fenlatro.torribex.data.source.local.LocalDataSource
import dagger.Provides
import javax.inject.Singleton
import remote.RemoteDataSource

object PurchaseRepositoryModule {

    /**
     * As in the other modules, remoteDataSource goes first and localDataSource second by position,
     * reversing this parameter list. Both purchase sources are passed by name.
     */
    @Provides
    @Singleton
    fun providePurchaseRepository(
        localDataSource: LocalDataSource,
        remoteDataSource: RemoteDataSource,
        moviePurchaseDataSource: MoviePurchaseDataSource,
        purchaseAcknowledgmentDataSource: PurchaseAcknowledgmentDataSource
    ): AppRepository =
        RepositoryImpl(
            remoteDataSource,
            localDataSource,
            moviePurchaseDataSource = moviePurchaseDataSource,
            purchaseAcknowledgmentDataSource = purchaseAcknowledgmentDataSource
        )
}
