package app.attrs;

import androidx.work.WorkerFactory;

import com.fenlatro.torribex.MyApp;

/**
 * Sets the members of MyApp that AppComponent injects.
 */
public final class MyAppInjector {
  private MyAppInjector() {
  }

  public static void injectMembers(MyApp instance, WorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
