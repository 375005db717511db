/*
 * Base for background workers: stores the Context and WorkerParameters it is given plus
 * stop-tracking state, and leaves getForegroundInfo and startWork, each returning a
 * ListenableFuture, to subclasses.
 */
package app.work2;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseWorker {
    public final Context context;
    public final WorkerParameters workerParams;
    /**
     * Holds -256 until something stores another value.
     */
    public final AtomicInteger stopReason = new AtomicInteger(-256);
    public boolean stopped = false;

    public BaseWorker(Context context, WorkerParameters workerParams) {
        this.context = context;
        this.workerParams = workerParams;
    }

    public abstract ListenableFuture getForegroundInfo();

    public abstract ListenableFuture startWork();
}
