/*
 * Supplies the UserLogsViewModel class name string as a Factory value; get and the static
 * viewModelKey return the same constant.
 */
package com.fenlatro.torribex.ui.log_activities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserLogsViewModelKeyProvider implements Factory<String> {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static String viewModelKey() {
    // checkNotNullFromProvides throws on null; this constant is never null, so the string is
    // returned unchanged.
    return Preconditions.checkNotNullFromProvides(UserLogsViewModelClassName.viewModelClassName());
  }
}
