/*
 * Suspension frame for DemManifestStore.isOfflineAvailable that keeps name across the suspension
 * with the resumed result.
 */
package terrain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveNameContinuation extends ContinuationImpl {
    public String name;
    public Object resultValue;
    public int stateLabel;
    public final DemManifestStore owner;

    public ResolveNameContinuation(DemManifestStore demManifestStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = demManifestStore;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit lets isOfflineAvailable recognise this frame when it is re-entered.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.isOfflineAvailable(null, this);
    }
}
