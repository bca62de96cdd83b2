package app.torribex.di;

public final class ProvideGsonFactory implements vg.a_2 {
  /**
   * Takes no inputs; the Gson instance comes from NetworkModule.provideGson.
   */
  public static com.google.gson.e_2 provideGson() {
    return tg.b_2.c(NetworkModule.instance.provideGson());
  }
}
