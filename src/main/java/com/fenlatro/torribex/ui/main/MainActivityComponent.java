/*
 * Injection entry point: HiltMainActivity casts its component to this type and calls it with
 * itself.
 */
package com.fenlatro.torribex.ui.main;

public interface MainActivityComponent {
  void injectMainActivity(MainActivity mainActivity);
}
