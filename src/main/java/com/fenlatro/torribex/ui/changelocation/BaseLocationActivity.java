/*
 * Connects LocationActivity to Hilt. The constructor registers a listener whose context-available
 * callback runs inject(). inject() fetches the generated component from a lazily built
 * ActivityComponentManager and injects the activity through it. View models come from Hilt's
 * activity factory, which wraps the superclass default.
 */
package com.fenlatro.torribex.ui.changelocation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.attrs.ActivityComponentInterface;

import com.fenlatro.torribex.ui.common.SafeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of {@link LocationActivity}: injects its places service once a context is available
 * and hands its view models the app component's factory.
 */
public abstract class BaseLocationActivity extends SafeActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManagerHolder;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  BaseLocationActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * The manager is built at most once. The volatile read skips the lock once the field is set, and
   * the re-check inside the synchronized block stops a second manager from being built when two
   * threads race.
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
      // The flag is set before injecting, so repeat calls are no-ops. The cast to LocationActivity
      // fails for any other subclass.
      injected = true;
      ((ActivityComponentInterface) generatedComponent())
          .injectLocationActivity((LocationActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
