package com.fenlatro.torribex.ui.main.more.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.r0_2;

import dagger.hilt.android.internal.managers.f_2;

import com.fenlatro.torribex.ui.common.ScopedFragment;

import sg.b_2;
import sg.c_2;
import sg.d_2;

public abstract class Hilt_AppProfileFragment extends ScopedFragment implements b_2 {
  private ContextWrapper contextWrapper;

  private boolean contextWrapperReady;

  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Builds the wrapper only once, from the first context seen; later attaches keep that wrapper.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      contextWrapperReady = mg.a_2.a(super.getContext());
    }
  }

  /**
   * Double-checked lazy creation: volatile publishes the finished manager, and the inner check
   * stops a second creation.
   */
  public final f_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AppProfileFragmentInjector) generatedComponent())
          .injectAppProfileFragment((AppProfileFragment) d_2.a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only when there is no base context and the ready flag is false; otherwise it
    // builds the wrapper on demand.
    if (super.getContext() == null && !contextWrapperReady) {
      return null;
    } else {
      initContextWrapper();
      return contextWrapper;
    }
  }

  @Override
  public r0_2.b_2 getDefaultViewModelProviderFactory() {
    return pg.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // When a wrapper already exists, f_2.d of it must be this activity; otherwise the check fails
    // with the retained-fragment message.
    c_2.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach(Context) also calls onAttach(Activity) when the fragment is hosted by an
    // activity, so inject() can be reached twice; the flag keeps it to one run.
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // cloneInContext returns a new inflater and leaves super's inflater unchanged.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(f_2.c(inflater, this));
  }
}
