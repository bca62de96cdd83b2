package com.fenlatro.torribex.ui.splash;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.fenlatro.torribex.ui.common.SafeActivity;

public abstract class SplashActivityBase extends SafeActivity implements sg.b_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManagerHolder;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * This constructor is package-private, so only classes in this package can extend this base.
   */
  SplashActivityBase() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // No context exists during construction, so injection is deferred to this listener.
    addOnContextAvailableListener(new e.b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
    // The volatile read avoids the lock once the holder is set. The inner check prevents two
    // threads from each creating a manager.
    if (componentManagerHolder == null) {
      synchronized (componentManagerLock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return pg.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  // Members are injected only once, when the first context becomes available.
  protected void inject() {
    if (!injected) {
      // The flag is set first, so later or re-entrant calls do nothing, even if injection threw.
      injected = true;
      ((SplashActivityComponent) generatedComponent())
          .injectSplashActivity((SplashActivity) sg.d_2.a(this));
    }
  }
}
