/*
 * Null-checking wrapper that turns a Retrofit builder into the LocationHelper the change-location
 * screen injects.
 */
package app.torribex.di;

import com.fenlatro.torribex.ui.changelocation.LocationHelper;

import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ProvideChangeLocationFactory {
  /**
   * Returns the LocationHelper built by PlacesServiceModule.providePlacesService from this builder.
   */
  public static LocationHelper provideChangeLocation(Retrofit.Builder retrofitBuilder) {
    // checkNotNullFromProvides throws on a null helper, so injection fails here and no null
    // reaches a caller.
    return Preconditions.checkNotNullFromProvides(
        PlacesServiceModule.INSTANCE.providePlacesService(retrofitBuilder));
  }
}
