package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Builds one kind of worker with its dependencies, for WorkerFactories.
 */
public interface WorkerCreator<T extends ListenableWorker> {
  T create(Context context, WorkerParameters workerParameters);
}
