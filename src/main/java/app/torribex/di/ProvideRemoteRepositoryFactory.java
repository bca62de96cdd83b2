/*
 * Turns a Retrofit.Builder into the ApiService through NetworkModule, null-checked;
 * ProvideNetworkRepositoryFactory wraps the result.
 */
package app.torribex.di;

import api.ApiService;

import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ProvideRemoteRepositoryFactory {
  public static ApiService provideRemoteRepository(Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(
        NetworkModule.INSTANCE.provideApiService(retrofitBuilder));
  }
}
