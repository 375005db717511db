/*
 * Stores the step label and last result of the trip-creating worker's suspending doWork; resuming
 * calls doWork again with this object.
 */
package sync.worker;

import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker;

import xb.c_2;

public final class CreateTripContinuation extends c_2 {
    public int label;
    public Object result;
    public final CreateTripFromRemoteSyncWorker worker;
    public CreateTripContinuation(CreateTripFromRemoteSyncWorker createTripFromRemoteSyncWorker, c_2 completion) {
        super(completion);
        this.worker = createTripFromRemoteSyncWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit becomes a flag, while the low bits still hold the step number.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
