/*
 * Supplies the MainActivitySharedViewModel class name string as a Factory value; get and the
 * static viewModelKey return the same constant.
 */
package com.fenlatro.torribex.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivitySharedViewModelKeyProvider implements Factory<String> {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static String viewModelKey() {
    // checkNotNullFromProvides throws on null; this constant is never null, so it is returned
    // unchanged.
    return Preconditions.checkNotNullFromProvides(MainActivitySharedViewModelClassName.viewModelClassName());
  }
}
