/*
 * Saves the result passed to invokeSuspend and an int state, then re-enters
 * ResortRepository.fetchPopularResorts with this object, so a suspended call can continue.
 */
package app.activity;

import xb.c_2;

// Continuation state for ResortRepository.fetchPopularResorts.
public final class SyncCallContinuationJ extends c_2 {

    public Object result;
    public int state;
    public final ResortRepository owner;

    public SyncCallContinuationJ(final ResortRepository owner,
                     final c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE; // marks the call as a resumption
        // This object is the only argument, and whatever the method returns goes straight back to
        // the caller.
        return owner.fetchPopularResorts(this);
    }
}
