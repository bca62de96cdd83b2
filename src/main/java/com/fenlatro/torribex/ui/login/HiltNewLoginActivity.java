/*
 * Base activity that fills NewLoginActivity's fields through a lazily built
 * ActivityComponentManager. The constructor registers a context-available listener that calls
 * inject. inject casts the manager's component to NewLoginComponent and passes this activity in.
 * The default ViewModel factory is wrapped by DefaultViewModelFactories, with the
 * SafeLocaleActivity factory as the delegate.
 */
package com.fenlatro.torribex.ui.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.fenlatro.torribex.ui.common.SafeLocaleActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of {@link NewLoginActivity} that injects it once a context is available.
 */
public abstract class HiltNewLoginActivity extends SafeLocaleActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile, so a manager assigned under the lock is seen fully built by threads that read it
   * without the lock.
   */
  private volatile ActivityComponentManager componentManagerHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the component call, so injection happens at most once, even if the first attempt
   * threw.
   */
  private boolean injected = false;

  HiltNewLoginActivity() {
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
      // The re-check inside the lock stops a second thread from building a manager after the first
      // one already has.
      synchronized (componentManagerLock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  /**
   * Protected hook for supplying another manager; componentManager calls it at most once per
   * instance.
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
    // Later context-available events find the flag true and skip the injection.
    if (!injected) {
      injected = true;
      ((NewLoginComponent) generatedComponent()).injectNewLoginActivity((NewLoginActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
