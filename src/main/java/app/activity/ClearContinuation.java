/*
 * Holds resume state for AccountRepository.sync: an int label and the value last delivered to this
 * frame.
 */
package app.activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearContinuation extends ContinuationImpl {
    public int label;
    public final AccountRepository owner;
    public Object result;

    public ClearContinuation(AccountRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; sync is then re-entered with
        // this frame as its only argument.
        label |= Integer.MIN_VALUE;
        return owner.sync(this);
    }
}
