/*
 * Stores the step label and last result for the notification-updating worker's suspending doWork,
 * and resumption re-enters doWork with this same object.
 */
package sync.worker;

import com.zalmetix.slopes.sync.remote.UpdateNotificationFromRemoteSyncWorker;

import xb.c_2;

public final class UpdateNotificationContinuation extends c_2 {
    public int label;
    public Object result;
    public final UpdateNotificationFromRemoteSyncWorker worker;
    public UpdateNotificationContinuation(UpdateNotificationFromRemoteSyncWorker updateNotificationFromRemoteSyncWorker, c_2 completion) {
        super(completion);
        this.worker = updateNotificationFromRemoteSyncWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE flags the sign bit without touching the step number in the
        // lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
