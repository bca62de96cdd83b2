/*
 * Holds the fully qualified SyncControllerViewModel class name as a string;
 * SyncControllerViewModelKeyProvider returns it as its key.
 */
package com.fenlatro.torribex.ui.main;

public final class SyncControllerViewModelClassName {
  private static final String VIEW_MODEL_CLASS_NAME = "com.fenlatro.torribex.ui.main.SyncControllerViewModel";

  public static String viewModelClassName() {
    return VIEW_MODEL_CLASS_NAME;
  }
}
