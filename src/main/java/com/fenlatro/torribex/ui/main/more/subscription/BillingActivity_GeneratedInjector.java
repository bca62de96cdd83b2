/*
 * Interface the activity component implements to inject a BillingActivity's dependencies.
 */
package com.fenlatro.torribex.ui.main.more.subscription;

public interface BillingActivity_GeneratedInjector {
  void injectBillingActivity(BillingActivity billingActivity);
}
