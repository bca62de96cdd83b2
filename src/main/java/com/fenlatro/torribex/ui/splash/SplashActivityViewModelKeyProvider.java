/*
 * Exposes the view model class name as a String key through get and the static getViewModelKey,
 * throwing if it were null.
 */
package com.fenlatro.torribex.ui.splash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashActivityViewModelKeyProvider implements Factory<String> {
  @Override
  public String get() {
    return getViewModelKey();
  }

  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(SplashActivityViewModelClass.getViewModelClassName());
  }
}
