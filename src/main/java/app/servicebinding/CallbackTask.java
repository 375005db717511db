/*
 * A Runnable base class whose run calls the subclass's doWork and passes any thrown Exception to
 * an optional TaskCompletionSource.
 */
package app.servicebinding;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class CallbackTask implements Runnable {

    public final TaskCompletionSource callback;

    public CallbackTask(TaskCompletionSource pg) {
        this.callback = pg;
    }

    public CallbackTask() {
        this.callback = null;
    }

    public abstract void doWork();

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Exception e) {
            // The no-argument constructor leaves this null, so the exception is dropped.
            // Throwables that are not Exceptions are not caught here.
            TaskCompletionSource pg = this.callback;
            if (pg != null) {
                pg.setException(e);
            }
        }
    }
}
