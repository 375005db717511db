/*
 * Holds resume state for AccountRepository.setSyncEnabled: an int label and the value last
 * delivered to this frame.
 */
package app.activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ToggleOffContinuation extends ContinuationImpl {
    public int label;
    public final AccountRepository owner;
    public Object result;

    public ToggleOffContinuation(AccountRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; setSyncEnabled is then
        // re-entered with false and this frame.
        label |= Integer.MIN_VALUE;
        return owner.setSyncEnabled(false, this);
    }
}
