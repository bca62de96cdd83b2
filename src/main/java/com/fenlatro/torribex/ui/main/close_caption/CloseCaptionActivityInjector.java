/*
 * Interface the activity component implements so it can inject a CloseCaptionActivity's
 * dependencies.
 */
package com.fenlatro.torribex.ui.main.close_caption;

public interface CloseCaptionActivityInjector {
  void injectCloseCaptionActivity(CloseCaptionActivity closeCaptionActivity);
}
