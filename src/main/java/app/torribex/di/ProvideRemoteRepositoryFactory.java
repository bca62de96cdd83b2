package app.torribex.di;

import api.ApiService;

public final class ProvideRemoteRepositoryFactory implements vg.a_2 {
  /**
   * Builds ApiService from the given builder through NetworkModule.provideApiService.
   */
  public static ApiService provideRemoteRepository(ui.u_2.b_2 retrofitBuilder) {
    return tg.b_2.c(NetworkModule.instance.provideApiService(retrofitBuilder));
  }
}
