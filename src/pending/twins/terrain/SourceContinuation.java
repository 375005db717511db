/*
 * Suspension frame for the static DemManifestStore.updateManifest, which takes its store
 * explicitly; the callback and permit handle survive the suspension.
 */
package terrain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import permits.PermitHandle;

public final class SourceContinuation extends ContinuationImpl {
    public Function1 callback;
    public PermitHandle request;
    public Object resultValue;
    public int stateLabel;
    public final DemManifestStore owner;

    public SourceContinuation(DemManifestStore demManifestStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = demManifestStore;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The owner is passed as the first argument because updateManifest is static, and the sign
        // bit marks the frame as resumed.
        this.stateLabel |= Integer.MIN_VALUE;
        return DemManifestStore.updateManifest(this.owner, null, this);
    }
}
