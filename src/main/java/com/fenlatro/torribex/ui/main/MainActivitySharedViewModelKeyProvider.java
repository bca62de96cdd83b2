package com.fenlatro.torribex.ui.main;

import vg.a_2;

public final class MainActivitySharedViewModelKeyProvider implements a_2 {
  /**
   * Depends only on the class-name string; changing it changes the key.
   */
  public static String viewModelKey() {
    return tg.b_2.c(MainActivitySharedViewModelClassName.viewModelClassName());
  }
}
