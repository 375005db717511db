/*
 * Suspension frame for DemManifestStore.readManifestLocked that keeps the PermitHandle request
 * across the suspension with the result.
 */
package terrain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import permits.PermitHandle;

public final class FetchContinuation extends ContinuationImpl {
    public PermitHandle request;
    public Object resultValue;
    public int stateLabel;
    public final DemManifestStore owner;

    public FetchContinuation(DemManifestStore demManifestStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = demManifestStore;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit lets readManifestLocked recognise this frame on re-entry.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.readManifestLocked(this);
    }
}
