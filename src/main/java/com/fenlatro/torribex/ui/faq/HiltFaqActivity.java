/*
 * Base activity that fills AppFaqActivity's fields through a lazily built
 * ActivityComponentManager. The constructor registers a listener, so injection runs once a context
 * becomes available. inject then casts the manager's component to FaqActivityComponent and passes
 * this activity in. The default ViewModel factory is wrapped by DefaultViewModelFactories, with
 * the superclass factory as the delegate.
 */
package com.fenlatro.torribex.ui.faq;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.fenlatro.torribex.ui.common.SafeActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of {@link AppFaqActivity} that injects it once a context is available.
 */
public abstract class HiltFaqActivity extends SafeActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile, so a manager published by one thread is seen fully built by other threads that read
   * it in componentManager.
   */
  private volatile ActivityComponentManager componentManagerHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injection call, so every later call does nothing, even if that first call
   * threw.
   */
  private boolean injected = false;

  HiltFaqActivity() {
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
      // Double-checked: the second null test inside the lock stops two threads from each building
      // their own manager.
      synchronized (componentManagerLock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  /**
   * Protected so a subclass can supply its own manager; componentManager calls it at most once per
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
    // A repeat context-available event reaches this test and skips the injection.
    if (!injected) {
      injected = true;
      ((FaqActivityComponent) generatedComponent()).injectAppFaqActivity((AppFaqActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
