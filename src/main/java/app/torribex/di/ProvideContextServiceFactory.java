package app.torribex.di;

import android.content.Context;

import app.util.PreferencesStore;

public final class ProvideContextServiceFactory implements vg.a_2 {
  /**
   * Returns the PreferencesStore built by PreferencesModule.provideStore for this context.
   */
  public static PreferencesStore provideContextService(Context context) {
    return tg.b_2.c(PreferencesModule.instance.provideStore(context));
  }
}
