/*
 * Saved progress for the trip-deleting worker's suspending doWork: a step label and the last
 * result, with resumption re-entering doWork here.
 */
package sync.worker;

import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker;

import xb.c_2;

public final class DeleteTripContinuation extends c_2 {
    public int label;
    public Object result;
    public final DeleteTripFromRemoteSyncWorker worker;
    public DeleteTripContinuation(DeleteTripFromRemoteSyncWorker deleteTripFromRemoteSyncWorker, c_2 completion) {
        super(completion);
        this.worker = deleteTripFromRemoteSyncWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set; the step number stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
