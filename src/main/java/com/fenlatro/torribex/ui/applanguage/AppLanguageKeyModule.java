package com.fenlatro.torribex.ui.applanguage;

/**
 * Key of AppLanguageViewModel in AppComponent's view-model map: the view model's
 * class name.
 */
public final class AppLanguageKeyModule {
  private AppLanguageKeyModule() {
  }

  public static String provide() {
    return "com.fenlatro.torribex.ui.applanguage.AppLanguageViewModel";
  }
}
