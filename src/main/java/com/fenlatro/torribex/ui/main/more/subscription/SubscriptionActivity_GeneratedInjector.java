/*
 * Interface the activity component implements to inject a SubscriptionActivity's dependencies.
 */
package com.fenlatro.torribex.ui.main.more.subscription;

public interface SubscriptionActivity_GeneratedInjector {
  void injectSubscriptionActivity(SubscriptionActivity subscriptionActivity);
}
