/*
 * Declares the single call that fills an OrderHistoryActivity's injected members.
 */
package com.fenlatro.torribex.ui.userhistory.orderhistory;

public interface OrderHistoryComponent {
  void injectOrderHistoryActivity(OrderHistoryActivity orderHistoryActivity);
}
