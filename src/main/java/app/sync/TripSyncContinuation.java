/*
 * Suspension frame for SyncManager.hasRunningWork that stores only the resume value and step
 * label. On resume it re-enters hasRunningWork with a null first argument and itself as the
 * continuation.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TripSyncContinuation extends ContinuationImpl {

    public final SyncManager syncer;
    public Object result;
    public int label;

    public TripSyncContinuation(SyncManager syncer, ContinuationImpl continuation) {
        super(continuation);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        this.label |= Integer.MIN_VALUE;
        return this.syncer.hasRunningWork(null, this);
    }
}
