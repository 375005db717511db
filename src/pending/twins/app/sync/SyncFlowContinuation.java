/*
 * Suspension frame for the static SyncManager.requestSyncData that saves an id between steps. On
 * resume it records the value, sets label's sign bit and re-enters requestSyncData with the owning
 * manager, null and itself.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncFlowContinuation extends ContinuationImpl {

    public final SyncManager syncer;
    public String id;
    public Object result;
    public int label;

    public SyncFlowContinuation(SyncManager syncer, ContinuationImpl continuation) {
        super(continuation);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        this.label |= Integer.MIN_VALUE;
        return SyncManager.requestSyncData(this.syncer, null, this);
    }
}
