package app.torribex.di;

import kotlinx.coroutines.d1_2;

public final class CoroutineModule {
  /**
   * Single shared instance; the private constructor prevents creating others.
   */
  public static final CoroutineModule instance = new CoroutineModule();

  private CoroutineModule() {
  }

  public final kotlinx.coroutines.i0_2 getIoDispatcher() {
    return d1_2.b();
  }
}
