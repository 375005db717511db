/*
 * Continuation tied to a ConstraintTrackingWorker with an extra WorkerState slot; on resume it
 * saves the value and calls ConstraintTrackingWorker.e with the worker and itself.
 */
package app.work.tracking;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import coroutines.ContinuationBase;

import workmodel.WorkerState;

public final class TrackingWorkerStateContinuation extends ContinuationBase {

    public final ConstraintTrackingWorker worker;

    public Object result;

    public WorkerState state;

    public int label;

    public TrackingWorkerStateContinuation(ConstraintTrackingWorker constraintTrackingWorker, ContinuationBase continuationBase) {
        super(continuationBase);
        this.worker = constraintTrackingWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR with Integer.MIN_VALUE sets only the sign bit of label.
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.e(this.worker, this);
    }
}
