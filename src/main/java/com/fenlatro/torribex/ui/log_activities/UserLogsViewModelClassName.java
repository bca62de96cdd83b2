/*
 * Holds the fully qualified UserLogsViewModel class name as a string; UserLogsViewModelKeyProvider
 * returns it as its key.
 */
package com.fenlatro.torribex.ui.log_activities;

public final class UserLogsViewModelClassName {
  private static final String VIEW_MODEL_CLASS_NAME = "com.fenlatro.torribex.ui.log_activities.UserLogsViewModel";

  public static String viewModelClassName() {
    return VIEW_MODEL_CLASS_NAME;
  }
}
