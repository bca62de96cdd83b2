/*
 * Base class that sets up Hilt injection for the caption activity. The constructor registers a
 * listener, so inject() runs once the activity's context becomes available. inject() gets the
 * activity component lazily through componentManager(), casts it to CloseCaptionActivityInjector
 * and hands it this instance so the subclass's fields are filled. The default view-model factory
 * is also replaced by Hilt's, which wraps the superclass factory.
 */
package com.fenlatro.torribex.ui.main.close_caption;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.fenlatro.torribex.ui.common.SafeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CloseCaptionActivity extends SafeActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so a repeated context-available callback or a direct subclass call to
   * inject() does nothing.
   */
  private boolean injected = false;

  Hilt_CloseCaptionActivity() {
    super();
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

  /**
   * Uses double-checked locking on the volatile field, so at most one manager is built even when
   * several threads ask for it at the same time.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The cast works only if the activity component implements CloseCaptionActivityInjector and this
   * object really is a CloseCaptionActivity.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CloseCaptionActivityInjector) generatedComponent())
          .injectCloseCaptionActivity((CloseCaptionActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
