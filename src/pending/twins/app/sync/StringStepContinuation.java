/*
 * Suspension frame for FriendLocationRepository.fetchStatsFor that also keeps an id string across
 * suspension. Resuming records the value, flags label's sign bit and calls fetchStatsFor with null
 * and this frame.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringStepContinuation extends ContinuationImpl {

    public final FriendLocationRepository syncer;
    public Object result;
    public String id;
    public int label;

    public StringStepContinuation(FriendLocationRepository syncer, ContinuationImpl continuation) {
        super(continuation);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        this.label |= Integer.MIN_VALUE;
        return this.syncer.fetchStatsFor(null, this);
    }
}
