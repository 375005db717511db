/*
 * Saves the result passed to invokeSuspend and an int state, then calls SosRepository.beacon again
 * with this object, so a suspended beacon call can continue.
 */
package app.activity;

import xb.c_2;

// Continuation state for SosRepository.beacon.
public final class OfflineCallContinuationM extends c_2 {

    public Object result;
    public int state;
    public final SosRepository owner;

    public OfflineCallContinuationM(final SosRepository owner,
                     final c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE; // marks the call as a resumption
        // Null goes in for the first argument, so after resumption beacon must rely on this
        // object, not that parameter.
        return owner.beacon(null, this);
    }
}
