package app.inject;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.work2.Worker;

/**
 * This creates a Worker for the given WorkManager parameters.
 */
public interface WorkerCreator {
    Worker createWorker(Context context, WorkerParameters workerParameters);
}
