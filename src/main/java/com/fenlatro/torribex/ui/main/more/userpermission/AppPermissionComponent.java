/*
 * Declares the one call inject uses to fill an AppPermissionActivity's members.
 */
package com.fenlatro.torribex.ui.main.more.userpermission;

public interface AppPermissionComponent {
  void injectAppPermissionActivity(AppPermissionActivity appPermissionActivity);
}
