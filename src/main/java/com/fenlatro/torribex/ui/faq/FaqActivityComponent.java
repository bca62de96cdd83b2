/*
 * Injection entry point: HiltFaqActivity casts its component to this type and calls it with
 * itself.
 */
package com.fenlatro.torribex.ui.faq;

public interface FaqActivityComponent {
  void injectAppFaqActivity(AppFaqActivity appFaqActivity);
}
