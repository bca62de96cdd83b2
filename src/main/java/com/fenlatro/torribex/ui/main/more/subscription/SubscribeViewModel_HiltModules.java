/*
 * Holds the Hilt bindings for SubscribeViewModel: BindsModule exposes it as a ViewModel, and
 * KeyModule returns its fully qualified class name.
 */
package com.fenlatro.torribex.ui.main.more.subscription;

import androidx.lifecycle.ViewModel;

public final class SubscribeViewModel_HiltModules {
  private SubscribeViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SubscribeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.fenlatro.torribex.ui.main.more.subscription.SubscribeViewModel";
    }
  }
}
