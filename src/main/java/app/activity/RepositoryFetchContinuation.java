/*
 * Holds resume state for OfflineRegionManager.getRegionIds: an int label, the last delivered
 * value, and a second OfflineRegionManager reference named previous.
 */
package app.activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryFetchContinuation extends ContinuationImpl {
    public int label;
    public final OfflineRegionManager owner;
    public OfflineRegionManager previous;
    public Object result;

    public RepositoryFetchContinuation(OfflineRegionManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; getRegionIds is then re-entered
        // with this frame as its only argument.
        label |= Integer.MIN_VALUE;
        return owner.getRegionIds(this);
    }
}
