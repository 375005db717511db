/*
 * Holds resume state for BeaconDataSource.trackBeacon: an int label and the value last delivered
 * to this frame.
 */
package app.activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheWriteContinuation extends ContinuationImpl {
    public int label;
    public final BeaconDataSource owner;
    public Object result;

    public CacheWriteContinuation(BeaconDataSource owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; trackBeacon is then re-entered
        // with four nulls, false and this frame.
        label |= Integer.MIN_VALUE;
        return owner.trackBeacon(null, false, null, null, null, this);
    }
}
