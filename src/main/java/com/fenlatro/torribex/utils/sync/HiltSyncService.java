package com.fenlatro.torribex.utils.sync;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that gives SyncService field injection at onCreate.
 */
public abstract class HiltSyncService extends Service implements GeneratedComponentManager<Object> {
  private final Object componentLock = new Object();

  /**
   * Volatile, so the unlocked first check in getComponentManager sees a complete manager.
   */
  private volatile ServiceComponentManager componentManager;

  private boolean injected = false;

  /**
   * Only classes in this package can extend it.
   */
  HiltSyncService() {}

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
      // Set ahead of the inject call, so injection runs only once.
      injected = true;
      ((SyncServiceInjector) generatedComponent()).injectSyncService(
          (SyncService) UnsafeCasts.<HiltSyncService>unsafeCast(this));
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
    // Dependencies are injected before Service.onCreate and before later subclass code.
    inject();
    super.onCreate();
  }
}
