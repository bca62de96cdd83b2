package com.fenlatro.torribex.ui.main;

import app.repository.impl.a_2;

public final class MainActivityFieldInjector {
  /**
   * Assigns the field directly with no null check; passing null clears it.
   */
  public static void injectField(MainActivity instance, a_2 repository) {
    instance.repository = repository;
  }
}
