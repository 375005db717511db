/*
 * Runs work on a wrapped ExecutorService, either immediately through execute or in submission
 * order through submit. submit chains each block after the previous Task.
 */
package util.tasks;

import app.places.search.ForwardingCallback;

import com.google.android.gms.internal.measurement.K1_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import com.google.android.gms.tasks.Task;

public final class SerialExecutor implements Executor {
    public final ExecutorService executorService;
    public final Object lock = new Object();
    /**
     * Tail of the submit chain. It is read and replaced only under lock, so concurrent submits
     * still link into one line.
     */
    public Task task = K1_2.G((Object) null);

    public SerialExecutor(ExecutorService executorService2) {
        this.executorService = executorService2;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.executorService.execute(runnable);
    }

    public final Task submit(Runnable runnable) {
        Task next;
        synchronized (this.lock) {
            // Chain after the previous task so submitted blocks run one after another
            next = this.task.continueWithTask(this.executorService, new ForwardingCallback(runnable, 7));
            this.task = next;
        }
        return next;
    }
}
