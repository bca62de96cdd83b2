/*
 * Declares the call inject uses to fill an AppHistoryActivity's members.
 */
package com.fenlatro.torribex.ui.userhistory;

public interface AppHistoryComponent {
  void injectAppHistoryActivity(AppHistoryActivity appHistoryActivity);
}
