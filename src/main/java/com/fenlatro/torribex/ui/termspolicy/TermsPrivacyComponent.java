/*
 * Declares the single call that injects a TermsPrivacyActivity's members.
 */
package com.fenlatro.torribex.ui.termspolicy;

public interface TermsPrivacyComponent {
  void injectTermsPrivacyActivity(TermsPrivacyActivity termsPrivacyActivity);
}
