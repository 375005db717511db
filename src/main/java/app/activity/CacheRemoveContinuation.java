/*
 * Holds resume state for BeaconDataSource.pollBeacon: an int label and the value last delivered to
 * this frame.
 */
package app.activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheRemoveContinuation extends ContinuationImpl {
    public int label;
    public final BeaconDataSource owner;
    public Object result;

    public CacheRemoveContinuation(BeaconDataSource owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; pollBeacon is then re-entered
        // with this frame as its only argument.
        label |= Integer.MIN_VALUE;
        return owner.pollBeacon(this);
    }
}
