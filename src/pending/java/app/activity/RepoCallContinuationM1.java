package app.activity;

import kotlin.coroutines.Continuation;
import xb.c_2;

// Continuation state for ComposedSuspendFunction.emit.
public final class RepoCallContinuationM1 extends c_2 {

    public Object result;
    public int state;
    public final ComposedSuspendFunction owner;

    /**
     * Takes a Continuation completion rather than c_2. emit is re-entered with null for its value and this
     * object.
     */
    public RepoCallContinuationM1(final ComposedSuspendFunction owner,
                     final Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE; // marks the call as a resumption
        return owner.emit(null, this);
    }
}
