/*
 * Continuation tied to a ConstraintTrackingWorker that saves the resumed value and calls back into
 * the worker class's static d.
 */
package app.work.tracking;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import coroutines.ContinuationBase;

public final class TrackingWorkerContinuation extends ContinuationBase {

    public final ConstraintTrackingWorker worker;

    public Object result;

    public int label;

    public TrackingWorkerContinuation(ConstraintTrackingWorker constraintTrackingWorker, ContinuationBase continuationBase) {
        super(continuationBase);
        this.worker = constraintTrackingWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set first with the lower bits kept; then d gets the worker,
        // three nulls and this continuation.
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.d(this.worker, null, null, null, this);
    }
}
