/*
 * Turns a Gson instance, as supplied by ProvideGsonFactory, into a null-checked Retrofit.Builder;
 * ProvideRemoteRepositoryFactory turns a builder into ApiService.
 */
package app.torribex.di;

import com.google.gson.Gson;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ProvideGsonConverterFactory {
  /**
   * Uses NetworkModule.provideRetrofitBuilder; ProvideJsonConverterFactory uses PlacesServiceModule
   * instead.
   */
  public static Retrofit.Builder provideGsonConverter(Gson gson) {
    return Preconditions.checkNotNullFromProvides(
        NetworkModule.INSTANCE.provideRetrofitBuilder(gson));
  }
}
