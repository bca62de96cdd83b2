/*
 * Supplies the Gson built by NetworkModule, null-checked; both Retrofit builder factories take it.
 */
package app.torribex.di;

import com.google.gson.Gson;
import dagger.internal.Preconditions;

public final class ProvideGsonFactory {
  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGson());
  }
}
