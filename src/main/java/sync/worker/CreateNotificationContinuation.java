/*
 * Saved progress for the notification-creating worker's suspending doWork: a step label and the
 * last result, with resumption re-entering doWork on this object.
 */
package sync.worker;

import com.zalmetix.slopes.sync.remote.CreateNotificationFromRemoteSyncWorker;

import xb.c_2;

public final class CreateNotificationContinuation extends c_2 {
    public int label;
    public Object result;
    public final CreateNotificationFromRemoteSyncWorker worker;
    public CreateNotificationContinuation(CreateNotificationFromRemoteSyncWorker createNotificationFromRemoteSyncWorker, c_2 completion) {
        super(completion);
        this.worker = createNotificationFromRemoteSyncWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE flags the sign bit and leaves the step number in the low
        // bits.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
