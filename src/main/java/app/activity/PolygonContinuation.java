/*
 * Holds resume state for AccountRepository.updateAccount: an int label and the value last
 * delivered to this frame.
 */
package app.activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PolygonContinuation extends ContinuationImpl {
    public int label;
    public final AccountRepository owner;
    public Object result;

    public PolygonContinuation(AccountRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; updateAccount is then
        // re-entered with four nulls, two falses and this frame.
        label |= Integer.MIN_VALUE;
        return owner.updateAccount(null, null, null, null, false, false, this);
    }
}
