/*
 * Returns the view model's fully qualified class name as a constant String.
 */
package com.fenlatro.torribex.ui.main.more.userpermission;

public final class AppPermissionViewModelClass {
  public static String getViewModelClassName() {
    return "com.fenlatro.torribex.ui.main.more.userpermission.AppPermissionViewModel";
  }
}
