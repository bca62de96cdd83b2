/*
 * Builds the AuthRepository that provideMoviePurchaseRepository returns, from the local, remote
 * and movie-purchase sources, through MoviePurchaseRepositoryModule, and throws rather than return
 * null.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource;
import com.fenlatro.torribex.data.source.local.LocalDataSource;

import app.repository.login.AuthRepository;
import remote.RemoteDataSource;

import dagger.internal.Preconditions;

public final class ProvideMoviePurchaseRepositoryFactory {
  public static AuthRepository provideMoviePurchaseRepository(
      LocalDataSource localDataSource,
      RemoteDataSource api, MoviePurchaseDataSource moviePurchaseDataSource) {
    return Preconditions.checkNotNullFromProvides(MoviePurchaseRepositoryModule.INSTANCE.provideMoviePurchaseRepository(localDataSource, api, moviePurchaseDataSource));
  }
}
