package app.torribex.di;

public final class ProvideIoDispatcherFactory implements vg.a_2 {
  /**
   * Takes no inputs; the dispatcher comes from CoroutineModule's shared instance.
   */
  public static kotlinx.coroutines.i0_2 provideIoDispatcher() {
    return tg.b_2.c(CoroutineModule.instance.getIoDispatcher());
  }
}
