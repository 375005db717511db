/*
 * Holds resume state for AccountRepository.syncPurchases: an int label and the value last
 * delivered to this frame.
 */
package app.activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NoteContinuation extends ContinuationImpl {
    public int label;
    public final AccountRepository owner;
    public Object result;

    public NoteContinuation(AccountRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; syncPurchases is then
        // re-entered with null and this frame.
        label |= Integer.MIN_VALUE;
        return owner.syncPurchases(null, this);
    }
}
