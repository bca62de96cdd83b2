/*
 * Returns the view model's fully qualified class name as a fixed String.
 */
package com.fenlatro.torribex.ui.termspolicy;

public final class TermsPrivacyViewModelClass {
  public static String getViewModelClassName() {
    return "com.fenlatro.torribex.ui.termspolicy.TermsPrivacyViewModel";
  }
}
