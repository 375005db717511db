/*
 * Saved state for the event-deleting worker's suspending doWork, namely a step label and the last
 * result; resuming hands it back to doWork.
 */
package sync.worker;

import com.zalmetix.slopes.sync.remote.DeleteEventFromRemoteSyncWorker;

import xb.c_2;

public final class DeleteEventContinuation extends c_2 {
    public int label;
    public Object result;
    public final DeleteEventFromRemoteSyncWorker worker;
    public DeleteEventContinuation(DeleteEventFromRemoteSyncWorker deleteEventFromRemoteSyncWorker, c_2 completion) {
        super(completion);
        this.worker = deleteEventFromRemoteSyncWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is set, leaving the step number in the low bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
