/*
 * Wraps an ApiService into the RemoteDataSource through NetworkModule, null-checked; the
 * repository factories take the result.
 */
package app.torribex.di;

import api.ApiService;
import remote.RemoteDataSource;

import dagger.internal.Preconditions;

public final class ProvideNetworkRepositoryFactory {
  public static RemoteDataSource provideNetworkRepository(ApiService apiService) {
    return Preconditions.checkNotNullFromProvides(
        NetworkModule.INSTANCE.provideRemoteDataSource(apiService));
  }
}
