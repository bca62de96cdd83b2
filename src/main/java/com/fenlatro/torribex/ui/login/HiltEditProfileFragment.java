/*
 * Base fragment that fills EditProfileFragment's fields when it is attached, and hands out a
 * context wrapped by FragmentComponentManager in place of the plain one. Either onAttach overload
 * first builds the wrapper and then injects. getContext and onGetLayoutInflater both return
 * wrapped contexts, so code and views in the fragment see this fragment's component. The component
 * manager is built lazily, only once, and the ViewModel factory wraps the superclass factory as
 * its delegate.
 */
package com.fenlatro.torribex.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fenlatro.torribex.ui.common.ScopedFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of {@link EditProfileFragment} that injects it when it is attached.
 */
public abstract class HiltEditProfileFragment extends ScopedFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on the first attach, or on the first getContext call once a host context exists; nothing
   * shown ever clears it.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read from the host context at the same time as the wrapper; while it is still false,
   * getContext returns null whenever the fragment has no host context.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManagerHolder;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltEditProfileFragment() {
  }

  /**
   * Both fields are filled only on the first call; later calls keep the first wrapper even if the
   * host context has changed.
   */
  private void initializeContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // Same double-checked lazy build as in the activities; volatile on the field makes the
    // published manager visible to other threads.
    if (componentManagerHolder == null) {
      synchronized (componentManagerLock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // The flag is set first, so a second onAttach overload or a re-attach does not inject again.
    if (!injected) {
      injected = true;
      ((EditProfileFragmentComponent) generatedComponent()).injectEditProfileFragment(((EditProfileFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before any attach, the flag is still false, so this returns null. After a detach, if the
    // flag was read as true, the old wrapper is returned instead of null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Fails with the shown message if an earlier attach left a wrapper around a different
    // activity, because initializeContextWrapper would keep that old wrapper.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper is built before inject, so getContext already returns it during injection.
    initializeContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // Both overloads may run for one attach; the injected flag keeps the fields from being set
    // twice.
    super.onAttach(context);
    initializeContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a wrapper of itself, so views inflated here get the wrapped
    // context instead of the host's plain one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
