package com.fenlatro.torribex.ui.main;

import vg.a_2;

public final class SyncControllerViewModelKeyProvider implements a_2 {
  /**
   * Computed from the class-name string only; editing it changes the key.
   */
  public static String viewModelKey() {
    return tg.b_2.c(SyncControllerViewModelClassName.viewModelClassName());
  }
}
