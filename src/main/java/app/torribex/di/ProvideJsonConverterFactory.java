package app.torribex.di;

public final class ProvideJsonConverterFactory implements vg.a_2 {
  /**
   * Uses PlacesModule.placesRetrofitBuilder; ProvideGsonConverterFactory builds its builder
   * through NetworkModule instead.
   */
  public static ui.u_2.b_2 provideJsonConverter(com.google.gson.e_2 gson) {
    return tg.b_2.c(PlacesModule.instance.placesRetrofitBuilder(gson));
  }
}
