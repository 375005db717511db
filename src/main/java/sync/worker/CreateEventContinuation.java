/*
 * Keeps the step label and latest result for the event-creating worker's suspending doWork, and
 * resuming hands this object back to doWork.
 */
package sync.worker;

import com.zalmetix.slopes.sync.remote.CreateEventFromRemoteSyncWorker;

import xb.c_2;

public final class CreateEventContinuation extends c_2 {
    public int label;
    public Object result;
    public final CreateEventFromRemoteSyncWorker worker;
    public CreateEventContinuation(CreateEventFromRemoteSyncWorker createEventFromRemoteSyncWorker, c_2 completion) {
        super(completion);
        this.worker = createEventFromRemoteSyncWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set as a flag; the lower bits keep the step number.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
