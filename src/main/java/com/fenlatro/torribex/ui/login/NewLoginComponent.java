/*
 * Injection entry point: HiltNewLoginActivity casts its component to this type and calls it with
 * itself.
 */
package com.fenlatro.torribex.ui.login;

public interface NewLoginComponent {
  void injectNewLoginActivity(NewLoginActivity newLoginActivity);
}
