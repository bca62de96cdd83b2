/*
 * Base activity that fills SyncController's fields through a lazily built
 * ActivityComponentManager. A listener added in the constructor calls inject once a context
 * exists. inject casts the manager's component to SyncControllerComponent and passes this activity
 * in. The default ViewModel factory is wrapped by DefaultViewModelFactories, with the superclass
 * factory as the delegate.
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
 * Base class of {@link SyncController} that injects it once a context is available.
 */
public abstract class HiltSyncController extends SafeLocaleActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile, so the manager assigned inside the lock is seen fully built by threads that check it
   * outside the lock.
   */
  private volatile ActivityComponentManager componentManagerHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the component call, so injection is never repeated, even if that first call threw.
   */
  private boolean injected = false;

  HiltSyncController() {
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
      // The second null check under the lock keeps two racing threads from each building a
      // manager.
      synchronized (componentManagerLock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  /**
   * Protected so a subclass can supply its own manager; componentManager calls it at most once.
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
    // A later context-available event finds the flag set and does nothing.
    if (!injected) {
      injected = true;
      ((SyncControllerComponent) generatedComponent()).injectSyncController((SyncController) UnsafeCasts.unsafeCast(this));
    }
  }
}
