package app.concurrent;

import android.os.Process;

/** Runs a task after setting the running thread's priority (NamedThreadFactory kind 1 wraps its tasks in it). */
public final class PrioritizedRunnable implements Runnable {
    private final Runnable runnable;
    private final int priority;

    public PrioritizedRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(this.priority);
        this.runnable.run();
    }
}
