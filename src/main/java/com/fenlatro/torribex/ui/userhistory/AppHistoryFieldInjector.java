/*
 * Assigns the given ApiService to the activity's bindingHelper field, replacing any earlier value.
 */
package com.fenlatro.torribex.ui.userhistory;

import api.ApiService;

public final class AppHistoryFieldInjector {
  public static void injectActivityField(AppHistoryActivity activity, ApiService apiService) {
    activity.bindingHelper = apiService;
  }
}
