/*
 * Holds resume state for OfflineRegionManager.isPrefixComplete: an int label, a key string and the
 * value last delivered to this frame.
 */
package app.activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegionLookupContinuation extends ContinuationImpl {
    public int label;
    public final OfflineRegionManager owner;
    public String key;
    public Object result;

    public RegionLookupContinuation(OfflineRegionManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; isPrefixComplete is then
        // re-entered with null and this frame.
        label |= Integer.MIN_VALUE;
        return owner.isPrefixComplete(null, this);
    }
}
