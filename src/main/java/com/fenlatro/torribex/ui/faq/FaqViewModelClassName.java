/*
 * Holds the fully qualified FaqViewModel class name as a string, which FaqViewModelKeyProvider
 * returns as its key.
 */
package com.fenlatro.torribex.ui.faq;

public final class FaqViewModelClassName {
  private static final String VIEW_MODEL_CLASS_NAME = "com.fenlatro.torribex.ui.faq.FaqViewModel";

  public static String viewModelClassName() {
    return VIEW_MODEL_CLASS_NAME;
  }
}
