/*
 * Base class that adds Hilt injection to the billing activity, built on SafeLocaleActivity. The
 * constructor registers a listener that calls inject() once the context is available. inject()
 * builds the activity component lazily through componentManager(), casts it to
 * BillingActivity_GeneratedInjector and passes this instance so its dependencies are filled. View
 * models come from Hilt's factory wrapping the superclass default.
 */
package com.fenlatro.torribex.ui.main.more.subscription;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.fenlatro.torribex.ui.common.SafeLocaleActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BillingActivity extends SafeLocaleActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set to true before injecting, so any later call to inject() does nothing.
   */
  private boolean injected = false;

  Hilt_BillingActivity() {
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
   * Double-checked locking: after the first creation, callers read the volatile field without
   * taking the lock.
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
   * Throws ClassCastException unless the component implements BillingActivity_GeneratedInjector
   * and this is a BillingActivity.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BillingActivity_GeneratedInjector) generatedComponent())
          .injectBillingActivity((BillingActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
