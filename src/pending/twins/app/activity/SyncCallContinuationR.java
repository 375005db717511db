/*
 * Stores the value a suspended SuspendMapper.resume call is resumed with, then re-enters resume
 * with this same object.
 */
package app.activity;

import app.guide.SuspendMapper;
import kotlin.coroutines.Continuation;
import xb.c_2;

// Continuation state for SuspendMapper.resume.
public final class SyncCallContinuationR extends c_2 {

    public Object result;
    public int state;
    public final SuspendMapper owner;

    public SyncCallContinuationR(final SuspendMapper owner,
                     final Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE; // marks the call as a resumption
        // The first argument is null, so the resumed value reaches resume only through the result
        // field set above.
        return owner.resume(null, this);
    }
}
