package com.fenlatro.torribex.ui.userhistory;

import vg.a_2;

public final class AppHistoryViewModelKeyProvider implements a_2 {
  /**
   * The key is derived from the class-name string, not the class object.
   */
  public static String getViewModelKey() {
    return tg.b_2.c(AppHistoryViewModelClass.getViewModelClassName());
  }
}
