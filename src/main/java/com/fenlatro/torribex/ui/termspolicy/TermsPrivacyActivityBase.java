/*
 * Gives a TermsPrivacyActivity its Hilt-injected members. The constructor registers a listener
 * that runs inject once a context is available. inject takes the component from an
 * ActivityComponentManager built lazily under a lock, casts it to TermsPrivacyComponent and fills
 * the activity's members. View models come from a factory wrapped by Hilt.
 */
package com.fenlatro.torribex.ui.termspolicy;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.fenlatro.torribex.ui.common.SafeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class TermsPrivacyActivityBase extends SafeActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked first check in componentManager is reliable across threads.
   */
  private volatile ActivityComponentManager componentManagerHolder;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, and inject casts this to TermsPrivacyActivity, so the subclass must be that
   * class.
   */
  TermsPrivacyActivityBase() {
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
      synchronized (componentManagerLock) {
        // A second null check under the lock keeps two threads from each creating a manager.
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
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
    // The superclass factory serves as the delegate for Hilt's factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Members are injected only once, when the first context becomes available.
  protected void inject() {
    if (!injected) {
      // Flag goes up first, so any further call skips injection.
      injected = true;
      ((TermsPrivacyComponent) generatedComponent())
          .injectTermsPrivacyActivity((TermsPrivacyActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
