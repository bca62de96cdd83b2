/*
 * Holds the fully qualified MainActivitySharedViewModel class name as a string, which
 * MainActivitySharedViewModelKeyProvider returns as its key.
 */
package com.fenlatro.torribex.ui.main;

public final class MainActivitySharedViewModelClassName {
  private static final String VIEW_MODEL_CLASS_NAME = "com.fenlatro.torribex.ui.main.MainActivitySharedViewModel";

  public static String viewModelClassName() {
    return VIEW_MODEL_CLASS_NAME;
  }
}
