/*
 * Injection entry point: HiltUserLogsActivity casts its component to this type and calls it with
 * itself.
 */
package com.fenlatro.torribex.ui.log_activities;

public interface UserLogsComponent {
  void injectUserLogsActivity(UserLogsActivity userLogsActivity);
}
