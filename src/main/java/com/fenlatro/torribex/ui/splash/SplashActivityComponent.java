/*
 * Declares the single injection call that inject makes on the component.
 */
package com.fenlatro.torribex.ui.splash;

public interface SplashActivityComponent {
  void injectSplashActivity(SplashActivity splashActivity);
}
