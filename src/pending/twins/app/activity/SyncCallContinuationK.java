/*
 * Saves the result passed to invokeSuspend and an int state, then re-enters
 * ResortRepository.searchResorts with this object, so a suspended call can continue.
 */
package app.activity;

import xb.c_2;

// Continuation state for ResortRepository.searchResorts.
public final class SyncCallContinuationK extends c_2 {

    public Object result;
    public int state;
    public final ResortRepository owner;

    public SyncCallContinuationK(final ResortRepository owner,
                     final c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE; // marks the call as a resumption
        // Null goes in for the first argument, so the resumed method must rely on this object, not
        // that parameter.
        return owner.searchResorts(null, this);
    }
}
