/*
 * Base activity that fills UserLogsActivity's fields through a lazily built
 * ActivityComponentManager. The constructor registers a context-available listener that calls
 * inject. inject casts the manager's component to UserLogsComponent and hands this activity to it.
 * getDefaultViewModelProviderFactory wraps the superclass factory through
 * DefaultViewModelFactories, so that factory becomes the delegate.
 */
package com.fenlatro.torribex.ui.log_activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.fenlatro.torribex.ui.common.SafeActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of {@link UserLogsActivity} that injects it once a context is available.
 */
public abstract class HiltUserLogsActivity extends SafeActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile, so threads reading it in componentManager see the manager fully built once it has
   * been published.
   */
  private volatile ActivityComponentManager componentManagerHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped before the component call, so injection never runs twice, even after a failed first
   * attempt.
   */
  private boolean injected = false;

  HiltUserLogsActivity() {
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
      // Second null check under the lock, so only one manager is ever built when two threads race
      // here.
      synchronized (componentManagerLock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  /**
   * Overridable hook for the manager; componentManager invokes it at most once per instance.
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
    // Later context-available events find the flag set and skip this block.
    if (!injected) {
      injected = true;
      ((UserLogsComponent) generatedComponent()).injectUserLogsActivity((UserLogsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
