package com.fenlatro.torribex.ui.faq;

public final class FaqViewModelKeyProvider implements vg.a_2 {
  /**
   * The key comes only from the class-name string, so editing that string changes the key.
   */
  public static String viewModelKey() {
    return tg.b_2.c(FaqViewModelClassName.viewModelClassName());
  }
}
