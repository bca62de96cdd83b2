package com.fenlatro.torribex.ui.main.more.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeleteAccountViewModelKeyProvider implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Passes the key through checkNotNullFromProvides; get() delegates here, so both paths return
   * the same value.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DeleteAccountViewModelKey.provide());
  }
}
