/*
 * Worker creator that builds a fresh ConsumeWorker from the supplied context and worker parameters
 * on each createWorker call.
 */
package app.billing3;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zalmetix.slopes.billing.ConsumeWorker;

import app.inject.WorkerCreator;

public final class ConsumeWorkerFactory implements WorkerCreator {
    public final ListenableWorker createWorker(Context context, WorkerParameters workerParameters) {
        return new ConsumeWorker(context, workerParameters);
    }
}
