/*
 * Holds resume state for AccountRepository.setLocationShare: an int label and the value last
 * delivered to this frame.
 */
package app.activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ToggleContinuation extends ContinuationImpl {
    public int label;
    public final AccountRepository owner;
    public Object result;

    public ToggleContinuation(AccountRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; setLocationShare is then
        // re-entered with false and this frame.
        label |= Integer.MIN_VALUE;
        return owner.setLocationShare(false, this);
    }
}
