/*
 * Builds a ListenableWorker from a context and WorkManager worker parameters.
 */
package app.injection;

import android.content.Context;

import androidx.work.WorkerParameters;

public interface WorkerCreator {
    androidx.work.ListenableWorker create(Context context, WorkerParameters workerParameters);
}
