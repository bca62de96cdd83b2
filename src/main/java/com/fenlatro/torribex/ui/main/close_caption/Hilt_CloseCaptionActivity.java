package com.fenlatro.torribex.ui.main.close_caption;

import android.content.Context;

import androidx.lifecycle.r0_2;

import com.fenlatro.torribex.ui.common.SafeActivity;

public abstract class Hilt_CloseCaptionActivity extends SafeActivity implements sg.b_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_CloseCaptionActivity() {
    super();
    // Registered in the constructor so that injection is hooked up before any context becomes
    // available.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new e.b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Double-checked lazy creation: volatile publishes the finished manager, and the inner null
   * check stops two threads each creating one.
   */
  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public r0_2.b_2 getDefaultViewModelProviderFactory() {
    return pg.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Runs at most once. The flag is set before injecting, so a call that throws is not retried.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CloseCaptionActivityInjector) generatedComponent())
          .injectCloseCaptionActivity((CloseCaptionActivity) sg.d_2.a(this));
    }
  }
}
