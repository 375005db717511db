/*
 * Suspension frame for FriendLocationRepository.loadFriendData holding just the last result and
 * step label. Resuming records the value, sets label's sign bit and calls loadFriendData with null
 * and this frame.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValueStepContinuation extends ContinuationImpl {

    public final FriendLocationRepository syncer;
    public Object result;
    public int label;

    public ValueStepContinuation(FriendLocationRepository syncer, ContinuationImpl continuation) {
        super(continuation);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        this.label |= Integer.MIN_VALUE;
        return this.syncer.loadFriendData(null, this);
    }
}
