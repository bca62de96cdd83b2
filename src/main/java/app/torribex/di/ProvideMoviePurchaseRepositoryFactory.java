package app.torribex.di;

import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource;
import com.fenlatro.torribex.data.source.local.LocalDataSource;

import app.repository.login.AuthRepository;
import remote.RemoteDataSource;

public final class ProvideMoviePurchaseRepositoryFactory implements vg.a_2 {
  /**
   * Returns the AuthRepository built by MoviePurchaseRepositoryModule from these three
   * dependencies, in the order received.
   */
  public static AuthRepository provideMoviePurchaseRepository(
      LocalDataSource localDataSource,
      RemoteDataSource api, MoviePurchaseDataSource moviePurchaseDataSource) {
    return tg.b_2.c(MoviePurchaseRepositoryModule.instance.provideMoviePurchaseRepository(localDataSource, api, moviePurchaseDataSource));
  }
}
