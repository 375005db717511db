/*
 * Holds resume state for ImportRepository.addFriends: an int label, a key string and the value
 * last delivered to this frame.
 */
package app.activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FeedLoadContinuation extends ContinuationImpl {
    public int label;
    public String key;
    public final ImportRepository owner;
    public Object result;

    public FeedLoadContinuation(ImportRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; addFriends is then re-entered
        // with two nulls and this frame.
        label |= Integer.MIN_VALUE;
        return owner.addFriends(null, null, this);
    }
}
