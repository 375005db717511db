/*
 * Suspension frame for DemManifestStore.getEntrySize that keeps text across the suspension
 * together with the resumed result.
 */
package terrain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ParseContinuation extends ContinuationImpl {
    public Object resultValue;
    public int stateLabel;
    public String text;
    public final DemManifestStore owner;

    public ParseContinuation(DemManifestStore demManifestStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = demManifestStore;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit lets getEntrySize recognise this frame on re-entry.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.getEntrySize(null, this);
    }
}
