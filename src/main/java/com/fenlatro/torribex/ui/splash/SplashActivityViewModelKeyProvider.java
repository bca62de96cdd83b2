package com.fenlatro.torribex.ui.splash;

import vg.a_2;

public final class SplashActivityViewModelKeyProvider implements a_2 {
  public static String getViewModelKey() {
    // The key is derived from the class-name string, not the class itself.
    return tg.b_2.c(SplashActivityViewModelClass.getViewModelClassName());
  }
}
