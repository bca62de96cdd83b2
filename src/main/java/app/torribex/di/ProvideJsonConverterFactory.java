/*
 * Turns a Gson instance into a Retrofit.Builder through PlacesServiceModule and rejects null;
 * ProvideChangeLocationFactory takes a builder like this one.
 */
package app.torribex.di;

import com.google.gson.Gson;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ProvideJsonConverterFactory {
  /**
   * Uses PlacesServiceModule.placesRetrofitBuilder; ProvideGsonConverterFactory builds its builder
   * through NetworkModule instead.
   */
  public static Retrofit.Builder provideJsonConverter(Gson gson) {
    return Preconditions.checkNotNullFromProvides(
        PlacesServiceModule.INSTANCE.placesRetrofitBuilder(gson));
  }
}
