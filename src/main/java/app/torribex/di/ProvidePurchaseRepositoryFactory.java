package app.torribex.di;

import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource;
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSource;
import com.fenlatro.torribex.data.source.local.LocalDataSource;

import app.repository.impl.AppRepository;
import remote.RemoteDataSource;

public final class ProvidePurchaseRepositoryFactory implements vg.a_2 {
  /**
   * Returns the AppRepository built by PurchaseRepositoryModule.providePurchaseRepository, passing
   * these four dependencies in the order received; api is the RemoteDataSource.
   */
  public static AppRepository providePurchaseRepository(
      LocalDataSource localDataSource, RemoteDataSource api,
      MoviePurchaseDataSource moviePurchaseDataSource,
      PurchaseAcknowledgmentDataSource purchaseAcknowledgmentDataSource) {
    return tg.b_2.c(PurchaseRepositoryModule.instance.providePurchaseRepository(localDataSource, api, moviePurchaseDataSource, purchaseAcknowledgmentDataSource));
  }
}
