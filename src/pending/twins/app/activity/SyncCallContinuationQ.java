/*
 * Saves the result passed to invokeSuspend and an int state, then re-enters
 * ResortRepository.searchUnified with this object, so a suspended call can continue.
 */
package app.activity;

import xb.c_2;

// Continuation state for ResortRepository.searchUnified.
public final class SyncCallContinuationQ extends c_2 {

    public Object result;
    public int state;
    public final ResortRepository owner;

    public SyncCallContinuationQ(final ResortRepository owner,
                     final c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE; // marks the call as a resumption
        // Five nulls and a 0 go in for the leading arguments, so the resumed method must rely on
        // this object instead.
        return owner.searchUnified(null, null, null, null, null, 0, this);
    }
}
