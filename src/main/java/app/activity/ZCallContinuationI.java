/*
 * Saves the result passed to invokeSuspend and an int state, then re-enters
 * AccountRepository.requestAvatarUploadEndpoint with this object, so a suspended call can
 * continue.
 */
package app.activity;

import xb.c_2;

// Continuation state for AccountRepository.requestAvatarUploadEndpoint.
public final class ZCallContinuationI extends c_2 {

    public Object result;
    public int state;
    public final AccountRepository owner;

    public ZCallContinuationI(final AccountRepository owner,
                     final c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE; // marks the call as a resumption
        // This object is the only argument, and whatever the method returns is handed straight
        // back to the caller.
        return owner.requestAvatarUploadEndpoint(this);
    }
}
