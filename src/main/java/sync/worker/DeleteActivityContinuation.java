/*
 * Holds the step label and latest result for the activity-deleting worker's suspending doWork;
 * resuming re-enters doWork with this same object.
 */
package sync.worker;

import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker;

import xb.c_2;

public final class DeleteActivityContinuation extends c_2 {
    public int label;
    public Object result;
    public final DeleteActivityFromRemoteSyncWorker worker;
    public DeleteActivityContinuation(DeleteActivityFromRemoteSyncWorker deleteActivityFromRemoteSyncWorker, c_2 completion) {
        super(completion);
        this.worker = deleteActivityFromRemoteSyncWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only the sign bit, so the step number in the low bits survives.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
