package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

/**
 * The WorkerFactory that WorkManager uses: workers are looked up by class name.
 */
public final class WorkerFactories {
  private WorkerFactories() {
  }

  /**
   * A class name with no creator gives null, so WorkManager falls back to its default factory.
   */
  public static WorkerFactory create(
      Map<String, ? extends Provider<WorkerCreator<? extends ListenableWorker>>> creators) {
    return new WorkerFactory() {
      @Override
      public ListenableWorker createWorker(Context appContext, String workerClassName,
          WorkerParameters workerParameters) {
        Provider<WorkerCreator<? extends ListenableWorker>> creator = creators.get(workerClassName);
        return creator == null ? null : creator.get().create(appContext, workerParameters);
      }
    };
  }
}
