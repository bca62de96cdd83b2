package com.fenlatro.torribex.ui.termspolicy;

import vg.a_2;

public final class TermsPrivacyViewModelKeyProvider implements a_2 {
  /**
   * The key is derived from the class-name string, not the class object.
   */
  public static String getViewModelKey() {
    return tg.b_2.c(TermsPrivacyViewModelClass.getViewModelClassName());
  }
}
