/*
 * Base activity that fills MainActivity's fields through a lazily built ActivityComponentManager.
 * A listener registered in the constructor calls inject once a context is available. inject casts
 * the manager's component to MainActivityComponent and hands this activity to it.
 * getDefaultViewModelProviderFactory wraps the superclass factory through
 * DefaultViewModelFactories, so that factory becomes the delegate.
 */
package com.fenlatro.torribex.ui.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.fenlatro.torribex.ui.common.SafeLocaleActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of {@link MainActivity} that injects it once a context is available.
 */
public abstract class HiltMainActivity extends SafeLocaleActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile, so reads outside the lock in componentManager see a fully built manager once it has
   * been published.
   */
  private volatile ActivityComponentManager componentManagerHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped before the injection call, so every later call does nothing, even after a failed first
   * call.
   */
  private boolean injected = false;

  HiltMainActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    if (componentManagerHolder == null) {
      // Double-checked: the inner null test under the lock means only one manager is ever created.
      synchronized (componentManagerLock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  /**
   * Overridable factory for the manager; componentManager invokes it at most once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Repeat context-available events skip this block once the flag is set.
    if (!injected) {
      injected = true;
      ((MainActivityComponent) generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
