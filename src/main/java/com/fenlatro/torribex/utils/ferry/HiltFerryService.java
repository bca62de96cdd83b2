package com.fenlatro.torribex.utils.ferry;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that injects FerryService fields during onCreate.
 */
public abstract class HiltFerryService extends Service implements GeneratedComponentManager<Object> {
  private final Object componentLock = new Object();

  /**
   * Volatile, so the double-checked creation in getComponentManager publishes a fully built
   * manager.
   */
  private volatile ServiceComponentManager componentManager;

  private boolean injected = false;

  /**
   * Package-private, so only this package can subclass it.
   */
  HiltFerryService() {}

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
      // Set before injecting, so repeated calls inject only once.
      injected = true;
      ((FerryServiceInjector) generatedComponent()).injectFerryService(
          (FerryService) UnsafeCasts.<HiltFerryService>unsafeCast(this));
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
    // Fields are set before Service.onCreate runs and before any subclass code that follows its
    // super call.
    inject();
    super.onCreate();
  }
}
