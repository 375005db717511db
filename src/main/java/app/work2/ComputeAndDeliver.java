/*
 * Runs a Function0 task and delivers its return value, or anything it throws, to a
 * CallbackToFutureAdapter completer, unless the shared cancelled flag is already set, in which
 * case the completer is never touched.
 */
package app.work2;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import kotlin.jvm.functions.Function0;

public final class ComputeAndDeliver implements Runnable {
    public final int kind;
    public final AtomicBoolean cancelled;
    public final CallbackToFutureAdapter.Completer callback;
    public final Function0 task;

    @Override
    public final void run() {
        int i = this.kind;
        Function0 function0 = this.task;
        CallbackToFutureAdapter.Completer resultHolder = this.callback;
        AtomicBoolean atomicBoolean = this.cancelled;
        // Both branches take the same steps, so kind does not change what run does.
        if (i != 0) {
            // Checked once before invoking; a cancel set after this point does not stop the task.
            if (atomicBoolean.get()) {
                return;
            }
            try {
                resultHolder.set(function0.invoke());
                return;
            } catch (Throwable th) {
                resultHolder.setException(th);
                return;
            }
        }
        if (atomicBoolean.get()) {
            return;
        }
        try {
            resultHolder.set(function0.invoke());
        } catch (Throwable th2) {
            resultHolder.setException(th2);
        }
    }

    public ComputeAndDeliver(AtomicBoolean cancelled, CallbackToFutureAdapter.Completer callback, Function0 task, int kind) {
        this.kind = kind;
        this.cancelled = cancelled;
        this.callback = callback;
        this.task = task;
    }
}
