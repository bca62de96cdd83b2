package com.fenlatro.torribex.ui.userhistory;

import api.a_2;

public final class AppHistoryFieldInjector {
  /**
   * This overwrites the activity's bindingHelper field with the given value on every call.
   */
  public static void injectActivityField(AppHistoryActivity activity, a_2 apiService) {
    activity.bindingHelper = apiService;
  }
}
