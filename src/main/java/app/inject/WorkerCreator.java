/*
 * Builds a WorkManager ListenableWorker from the given context and worker parameters.
 */
package app.inject;

import android.content.Context;

import androidx.work.WorkerParameters;

import androidx.work.ListenableWorker;

public interface WorkerCreator {
    ListenableWorker createWorker(Context context, WorkerParameters workerParameters);
}
