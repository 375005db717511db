/*
 * Holds resume state for TimeZoneFetcher.fetchTimeZoneOffset: an int label and the value last
 * delivered to this frame.
 */
package app.activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegionSyncContinuation extends ContinuationImpl {
    public int label;
    public final TimeZoneFetcher owner;
    public Object result;

    public RegionSyncContinuation(TimeZoneFetcher owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; fetchTimeZoneOffset is then
        // re-entered with 0.0, 0.0, null and this frame.
        label |= Integer.MIN_VALUE;
        return owner.fetchTimeZoneOffset(0.0, 0.0, null, this);
    }
}
