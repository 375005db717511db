/*
 * Saves the result passed to invokeSuspend and an int state, then re-enters
 * ResortRepository.syncMapping with this object, so a suspended call can continue.
 */
package app.activity;

import xb.c_2;

// Continuation state for ResortRepository.syncMapping.
public final class SyncCallContinuationN extends c_2 {

    /**
     * Both strings are left unset here, and the re-entry passes null for both arguments, so these
     * fields are where those values can survive.
     */
    public String code;
    public String name;
    public Object result;
    public int state;
    public final ResortRepository owner;

    public SyncCallContinuationN(final ResortRepository owner,
                     final c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE; // marks the call as a resumption
        return owner.syncMapping(null, null, this);
    }
}
