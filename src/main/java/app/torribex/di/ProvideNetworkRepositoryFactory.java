package app.torribex.di;

import api.ApiService;
import remote.RemoteDataSource;

public final class ProvideNetworkRepositoryFactory implements vg.a_2 {
  /**
   * Builds RemoteDataSource over the given ApiService through NetworkModule.
   */
  public static RemoteDataSource provideNetworkRepository(ApiService apiService) {
    return tg.b_2.c(NetworkModule.instance.provideRemoteDataSource(apiService));
  }
}
