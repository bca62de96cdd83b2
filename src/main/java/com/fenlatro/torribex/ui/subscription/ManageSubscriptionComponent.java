/*
 * Declares the call that fills a ManageSubscriptionActivity's injected members.
 */
package com.fenlatro.torribex.ui.subscription;

public interface ManageSubscriptionComponent {
  void injectManageSubscriptionActivity(ManageSubscriptionActivity manageSubscriptionActivity);
}
