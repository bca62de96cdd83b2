package app.torribex.di;

public final class ProvideGsonConverterFactory implements vg.a_2 {
  /**
   * Uses NetworkModule.provideRetrofitBuilder; ProvideJsonConverterFactory uses PlacesModule
   * instead.
   */
  public static ui.u_2.b_2 provideGsonConverter(com.google.gson.e_2 gson) {
    return tg.b_2.c(NetworkModule.instance.provideRetrofitBuilder(gson));
  }
}
