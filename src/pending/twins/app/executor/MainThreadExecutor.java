/*
 * Wraps a given ExecutorService in a ReleaseHandle and builds a dispatcher from that same handle,
 * so posted work and dispatched work run on one executor. A Handler on the main looper is also
 * kept. post sends work to the wrapped executor, not to mainHandler.
 */
package app.executor;

import app.actions.PostAction;
import app.database.ReleaseHandle;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import app.dispatch.CoroutineLauncher;
import app.dispatch.DispatcherBase;

public final class MainThreadExecutor {

    /**
     * Bound to the main looper, so any message posted to it runs on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final PostAction postAction = new PostAction(this, 4);
    public final DispatcherBase scheduler;
    public final ReleaseHandle executor;

    public MainThreadExecutor(ExecutorService defaultExecutor) {
        ReleaseHandle executor = new ReleaseHandle(defaultExecutor, 1);
        this.executor = executor;
        // The dispatcher is built from the wrapper, not from defaultExecutor directly, so both
        // paths share the same handle.
        DispatcherBase dispatcher = CoroutineLauncher.fromExecutor(executor);
        this.scheduler = dispatcher;
    }


    /**
     * Runs on the wrapped executor's threads, not on mainHandler.
     */
    public final void post(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
