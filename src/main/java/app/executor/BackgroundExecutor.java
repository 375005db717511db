/*
 * Bundles a main-thread Handler with a dispatcher over the given ExecutorService and a scheduler
 * built from that same dispatcher, so background work and main-thread posts share one owner.
 */
package app.executor;

import app.concurrent.MapFragment;

import app.data.convert.StatsRecord;

import app.startup.CoroutineLauncher;

import app.startup.JoinMode;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class BackgroundExecutor {

    public final MapFragment executor;
    public final JoinMode scheduler;
    public final Handler mainHandler;
    public final StatsRecord runner;

    public BackgroundExecutor(ExecutorService executorService) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Receives this before executor and scheduler are assigned, so its constructor would see
        // both still null.
        this.runner = new StatsRecord(1, this);
        MapFragment mainDispatcher = new MapFragment(executorService, 0);
        this.executor = mainDispatcher;
        this.scheduler = CoroutineLauncher.create(mainDispatcher);
    }

    public final void executeAsync(Runnable command) {
        executor.execute(command);
    }
}
