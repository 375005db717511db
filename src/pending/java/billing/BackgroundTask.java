/*
 * Wraps a WorkerThread so that its background work runs inside a TaskFuture whose callable is
 * BillingTask kind 0, and sends the result to the main thread. The constructor sets the state to
 * PENDING and creates the started and cancelled flags, which BillingTask and TaskFuture read.
 * postResult posts a DismissTask to one Handler on the main looper that all instances share. run
 * only calls the worker's start.
 */
package billing;

import android.os.Handler;
import android.os.Looper;

import gpx.WorkerThread;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BackgroundTask
    implements Runnable {
  public static Handler mainHandler;

  public volatile TaskState state;

  public final AtomicBoolean cancelled;

  public final AtomicBoolean started;

  public final TaskFuture future;

  public final WorkerThread task;

  public BackgroundTask(WorkerThread task) {
    this.task = task;
    this.state = TaskState.PENDING;

    // Create computation for the futureTask
    BillingTask c = new BillingTask(this, 0);
    future = new TaskFuture(this ,c);
    cancelled = new AtomicBoolean();
    started = new AtomicBoolean();
  }

  public final void postResult(Object result) {
    Handler handler;
    // The main-thread handler is created lazily and shared by all tasks.
    synchronized (BackgroundTask.class) {
      if (mainHandler == null) {
        mainHandler = new Handler(Looper.getMainLooper());
      }

      handler = mainHandler;
    }
    handler.post(new DismissTask(0, this, result));
  }

  @Override
  public final void run() {
    task.start();
  }
}
