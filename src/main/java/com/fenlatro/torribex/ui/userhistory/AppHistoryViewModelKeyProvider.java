/*
 * Exposes the view model class name as a String key through get and getViewModelKey, throwing if
 * the value were null.
 */
package com.fenlatro.torribex.ui.userhistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppHistoryViewModelKeyProvider implements Factory<String> {
  @Override
  public String get() {
    return getViewModelKey();
  }

  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(AppHistoryViewModelClass.getViewModelClassName());
  }
}
