package com.fenlatro.torribex.utils.sync;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that gives CCSyncService field injection at onCreate.
 */
public abstract class HiltCCSyncService extends Service implements GeneratedComponentManager<Object> {
  private final Object componentLock = new Object();

  /**
   * Volatile for the double-checked locking in getComponentManager.
   */
  private volatile ServiceComponentManager componentManager;

  private boolean injected = false;

  /**
   * The constructor is package-private, so subclasses must live in this package.
   */
  HiltCCSyncService() {}

  /**
   * Returns the generated component used to inject dependencies into the service.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Creates the component manager that is used to provide generated component.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Flag is set before the inject call, so injection happens at most once.
      injected = true;
      ((CCSyncServiceInjector) generatedComponent()).injectCCSyncService(
          (CCSyncService) UnsafeCasts.<HiltCCSyncService>unsafeCast(this));
    }
  }

  /**
   * Returns the generated component manager, creating it on first use.
   */
  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate() {
    // Injecting before super.onCreate makes the fields available to everything after it.
    inject();
    super.onCreate();
  }
}
