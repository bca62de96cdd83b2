/*
 * Base class that injects the profile fragment through Hilt. Each onAttach overload builds a
 * context wrapper around the host context, then calls inject(). inject() gets the fragment
 * component lazily from componentManager() and passes this fragment to AppProfileFragmentInjector.
 * getContext() returns that wrapper instead of the raw context, layout inflation uses a wrapped
 * clone of the inflater, and view models come from Hilt's factory layered on the default one.
 */
package com.fenlatro.torribex.ui.main.more.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.fenlatro.torribex.ui.common.ScopedFragment;

public abstract class Hilt_AppProfileFragment extends ScopedFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Taken from isFragmentGetContextFixDisabled when the wrapper is first built; when true,
   * getContext() keeps returning the wrapper even after the host context is gone.
   */
  private boolean contextWrapperReady;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps injection to a single run, even though both onAttach overloads may call inject() and a
   * fragment may attach again.
   */
  private boolean injected = false;

  /**
   * Builds the wrapper only once; a later attach keeps the first wrapper and never replaces it.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking on the volatile field ensures that a single FragmentComponentManager is
   * created for this fragment.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AppProfileFragmentInjector) generatedComponent())
          .injectAppProfileFragment((AppProfileFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Gives null when the host context is missing, unless the flag was set true; in that case the
    // wrapper built earlier is returned.
    if (super.getContext() == null && !contextWrapperReady) {
      return null;
    } else {
      initContextWrapper();
      return contextWrapper;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // When a wrapper already exists, the activity it wraps must be this activity; otherwise the
    // check fails with the retained-fragment message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // On the first attach the wrapper is still null, so the check above passes and the wrapper is
    // built here.
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Unlike the Activity overload, this one does not check the context against a wrapper that
    // already exists.
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a new wrapper tied to this fragment, so views inflated for it get
    // that wrapped context instead of the bare one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
