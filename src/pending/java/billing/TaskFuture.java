/*
 * Completes a BackgroundTask's FutureTask so that a result is posted to the main thread whenever
 * the callable never began. If BillingTask already set started, its own finally block posted the
 * result, so done posts nothing. A callable failure is rethrown wrapped in RuntimeException.
 */
package billing;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskFuture extends FutureTask {
    public final BackgroundTask futureTask;

    public TaskFuture(BackgroundTask futureTask, BillingTask c) {
        super(c);
        this.futureTask = futureTask;
    }

    @Override
    public final void done() {
        BackgroundTask task = this.futureTask;
        AtomicBoolean started = task.started;
        try {
            Object result = this.get();
            // A started callable has already posted from its finally block, so posting again here
            // would deliver two results.
            if (!started.get()) {
                task.postResult(result);
            }
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e) {
            // The callable's own exception is rethrown as the cause.
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            // Cancelled before the callable ran, so null is posted and the task still reports
            // back.
            if (!started.get()) {
                task.postResult(null);
            }
        } catch (Throwable e) {
            throw new RuntimeException("An error occurred while executing doInBackground()", e);
        }
    }
}
