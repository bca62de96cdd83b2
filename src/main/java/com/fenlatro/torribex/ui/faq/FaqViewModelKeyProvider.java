/*
 * Supplies the FaqViewModel class name string as a Factory value; get and the static viewModelKey
 * return the same constant.
 */
package com.fenlatro.torribex.ui.faq;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FaqViewModelKeyProvider implements Factory<String> {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static String viewModelKey() {
    // checkNotNullFromProvides throws on null; the constant is never null, so the string passes
    // through unchanged.
    return Preconditions.checkNotNullFromProvides(FaqViewModelClassName.viewModelClassName());
  }
}
