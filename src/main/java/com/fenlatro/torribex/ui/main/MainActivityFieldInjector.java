/*
 * Assigns an AppRepository to a MainActivity's repository field directly, with no checks, so a
 * null argument is stored as given.
 */
package com.fenlatro.torribex.ui.main;

import app.repository.impl.AppRepository;

public final class MainActivityFieldInjector {
  public static void injectField(MainActivity instance, AppRepository repository) {
    instance.repository = repository;
  }
}
