package com.fenlatro.torribex.ui.log_activities;

import tg.b_2;

public final class UserLogsViewModelKeyProvider implements vg.a_2 {
  /**
   * Derived from the class-name string alone; changing that string changes the key.
   */
  public static String viewModelKey() {
    return b_2.c(UserLogsViewModelClassName.viewModelClassName());
  }
}
