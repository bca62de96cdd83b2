/*
 * Returns the fully qualified class name of CloseCaptionViewModel as a constant string.
 */
package com.fenlatro.torribex.ui.main.close_caption;

public final class CloseCaptionViewModelKey {
  public static String provide() {
    return "com.fenlatro.torribex.ui.main.close_caption.CloseCaptionViewModel";
  }
}
