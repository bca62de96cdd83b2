package com.fenlatro.torribex.ui.main.close_caption;

import tg.b_2;

public final class CloseCaptionViewModelKeyProvider implements vg.a_2 {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Passes the key through b_2.c; get() delegates here, so both paths return the same value.
   */
  public static String provide() {
    return b_2.c(CloseCaptionViewModelKey.provide());
  }
}
