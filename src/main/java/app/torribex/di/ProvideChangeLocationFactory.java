package app.torribex.di;

import com.fenlatro.torribex.ui.changelocation.LocationHelper;

public final class ProvideChangeLocationFactory implements vg.a_2 {
  /**
   * Returns the LocationHelper built by PlacesModule.providePlacesService from this builder.
   */
  public static LocationHelper provideChangeLocation(ui.u_2.b_2 retrofitBuilder) {
    return tg.b_2.c(PlacesModule.instance.providePlacesService(retrofitBuilder));
  }
}
