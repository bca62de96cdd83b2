/*
 * Returns the fully qualified class name of AppProfileViewModel as a constant string.
 */
package com.fenlatro.torribex.ui.main.more.profile;

public final class AppProfileViewModelKey {
  public static String provide() {
    return "com.fenlatro.torribex.ui.main.more.profile.AppProfileViewModel";
  }
}
