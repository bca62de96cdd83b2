package com.fenlatro.torribex.ui.main.more.userpermission;

import vg.a_2;

public final class AppPermissionViewModelKeyProvider implements a_2 {
  public static String getViewModelKey() {
    // The key comes from the class-name string, not from the class object, so it follows that
    // string exactly.
    return tg.b_2.c(AppPermissionViewModelClass.getViewModelClassName());
  }
}
