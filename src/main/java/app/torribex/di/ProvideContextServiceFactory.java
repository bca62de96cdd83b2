package app.torribex.di;

import android.content.Context;

import app.util.PreferencesStore;

import dagger.internal.Preconditions;

public final class ProvideContextServiceFactory {
  /**
   * Returns the PreferencesStore built by LocalStoreModule.provideStore for this context.
   */
  public static PreferencesStore provideContextService(Context context) {
    return Preconditions.checkNotNullFromProvides(LocalStoreModule.INSTANCE.provideStore(context));
  }
}
