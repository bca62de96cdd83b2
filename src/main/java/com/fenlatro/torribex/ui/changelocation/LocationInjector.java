package com.fenlatro.torribex.ui.changelocation;

/**
 * Sets the members of LocationActivity that AppComponent injects.
 */
public final class LocationInjector {
  private LocationInjector() {
  }

  public static void injectLocationHelper(LocationActivity instance, LocationHelper placeApiService) {
    instance.placeApiService = placeApiService;
  }
}
