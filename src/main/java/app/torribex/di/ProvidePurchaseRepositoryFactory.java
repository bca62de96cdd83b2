/*
 * Builds the AppRepository that providePurchaseRepository returns, through
 * PurchaseRepositoryModule, from the local and remote sources plus the movie-purchase and
 * acknowledgment data sources.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource;
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSource;
import com.fenlatro.torribex.data.source.local.LocalDataSource;

import app.repository.impl.AppRepository;
import remote.RemoteDataSource;

import dagger.internal.Preconditions;

public final class ProvidePurchaseRepositoryFactory {
  public static AppRepository providePurchaseRepository(
      LocalDataSource localDataSource, RemoteDataSource api,
      MoviePurchaseDataSource moviePurchaseDataSource,
      PurchaseAcknowledgmentDataSource purchaseAcknowledgmentDataSource) {
    // The four arguments all differ in type and keep their order, and a null repository makes
    // checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(PurchaseRepositoryModule.INSTANCE.providePurchaseRepository(localDataSource, api, moviePurchaseDataSource, purchaseAcknowledgmentDataSource));
  }
}
