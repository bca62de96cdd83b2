/*
 * Singleton reached through instance, whose getIoDispatcher hands out the kotlinx IO dispatcher
 * from Dispatchers.getIO() for injection.
 */
package app.torribex.di;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineModule {
  public static final CoroutineModule instance = new CoroutineModule();

  private CoroutineModule() {
  }

  public final CoroutineDispatcher getIoDispatcher() {
    return Dispatchers.getIO();
  }
}
