/*
 * Supplies the view model class name as a String key, either through get or statically. It throws
 * if the value were ever null.
 */
package com.fenlatro.torribex.ui.main.more.userpermission;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppPermissionViewModelKeyProvider implements Factory<String> {
  @Override
  public String get() {
    return getViewModelKey();
  }

  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(AppPermissionViewModelClass.getViewModelClassName());
  }
}
