/*
 * Builds a task that depends on two others. A single FutureBuilder continuation, holding a shared
 * flag and cancellation source, is attached to both inputs. The returned task comes from
 * ShareToLatest.
 */
package util.tasks;

import app.onboarding.FutureBuilder;

import executors.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

import tasks.CancellationSource;
import tasks.ShareState;
import tasks.ShareToLatest;
import tasks.TaskResult;

public abstract class TaskUtils {
    /**
     * One executor shared by every whenAll call to run its continuations.
     */
    public static final TaskExecutor executor = new TaskExecutor(1);

    public static ShareState whenAll(TaskResult taskResult, TaskResult taskResult2) {
        CancellationSource cancellationSource = new CancellationSource();
        ShareToLatest shareToLatest = new ShareToLatest(cancellationSource.token);
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        FutureBuilder futureBuilder = new FutureBuilder(2, shareToLatest, atomicBoolean, cancellationSource);
        taskResult.continueWithTask(executor, futureBuilder);
        taskResult2.continueWithTask(executor, futureBuilder);
        return shareToLatest.task;
    }
}
