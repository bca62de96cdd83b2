/*
 * Supplies the IO dispatcher held by CoroutineModule.instance, null-checked through
 * checkNotNullFromProvides before injection.
 */
package app.torribex.di;

import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ProvideIoDispatcherFactory {
  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.instance.getIoDispatcher());
  }
}
