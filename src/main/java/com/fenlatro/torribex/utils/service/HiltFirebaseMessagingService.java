package com.fenlatro.torribex.utils.service;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that injects FirebaseNotification fields before FirebaseMessagingService.onCreate
 * runs.
 */
public abstract class HiltFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
  private final Object componentLock = new Object();

  /**
   * Volatile, so a manager created under componentLock is seen fully built by threads that skip
   * the lock.
   */
  private volatile ServiceComponentManager componentManager;

  private boolean injected = false;

  /**
   * Package-private constructor, so only this package can subclass it.
   */
  HiltFirebaseMessagingService() {}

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
      // Marked first, so a second call never injects again.
      injected = true;
      ((FirebaseNotificationInjector) generatedComponent()).injectFirebaseNotification(
          (FirebaseNotification) UnsafeCasts.<HiltFirebaseMessagingService>unsafeCast(this));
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
    // Injection comes first, so dependencies already exist when the superclass onCreate runs.
    inject();
    super.onCreate();
  }
}
