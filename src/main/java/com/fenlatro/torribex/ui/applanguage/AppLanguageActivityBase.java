/*
 * Wires AppLanguageActivity into Hilt. A listener added in the constructor calls inject() once a
 * context is available. inject() gets the generated component from a lazily created
 * ActivityComponentManager and injects the activity through it. The same manager serves
 * generatedComponent(), and the default view-model factory is wrapped by Hilt's activity factory.
 */
package com.fenlatro.torribex.ui.applanguage;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.attrs.ActivityComponentInterface;

import com.fenlatro.torribex.ui.common.SafeLocaleActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link AppLanguageActivity}: injects it through the activity component once a
 * context is available, and builds its view models with the app's factories.
 */
public abstract class AppLanguageActivityBase extends SafeLocaleActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManagerHolder;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  AppLanguageActivityBase() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Uses double-checked locking. The volatile read lets later calls skip the lock, and the second
   * null check under the lock stops two racing threads from each creating a manager.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManagerHolder == null) {
      synchronized (componentManagerLock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = new ActivityComponentManager(this);
        }
      }
    }
    return componentManagerHolder;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injection call, so a repeated callback or a second call does
      // nothing. The cast to AppLanguageActivity fails for any other subclass.
      injected = true;
      ((ActivityComponentInterface) generatedComponent())
          .injectAppLanguageActivity((AppLanguageActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
