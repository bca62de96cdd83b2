package com.fenlatro.torribex.ui.changelocation;

/**
 * Key of LocationActivityViewModel in AppComponent's view-model map: the view model's
 * class name.
 */
public final class LocationKeyModule {
  private LocationKeyModule() {
  }

  public static String provide() {
    return "com.fenlatro.torribex.ui.changelocation.LocationActivityViewModel";
  }
}
