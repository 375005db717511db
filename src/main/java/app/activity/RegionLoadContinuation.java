/*
 * Holds resume state for ImportRepository.removeFriends: an int label, a key string and the value
 * last delivered to this frame.
 */
package app.activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegionLoadContinuation extends ContinuationImpl {
    public int label;
    public String key;
    public final ImportRepository owner;
    public Object result;

    public RegionLoadContinuation(ImportRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; removeFriends is then
        // re-entered with two nulls and this frame.
        label |= Integer.MIN_VALUE;
        return owner.removeFriends(null, null, this);
    }
}
