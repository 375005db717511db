/*
 * Saves the result passed to invokeSuspend and an int state, then re-enters
 * AccountRepository.resetPassword with this object, so a suspended call can continue.
 */
package app.activity;

import xb.c_2;

// Continuation state for AccountRepository.resetPassword.
public final class ZCallContinuationK extends c_2 {

    public Object result;
    public int state;
    public final AccountRepository owner;

    public ZCallContinuationK(final AccountRepository owner,
                     final c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE; // marks the call as a resumption
        // All three leading arguments are null here, so the resumed method must not depend on any
        // of them.
        return owner.resetPassword(null, null, null, this);
    }
}
