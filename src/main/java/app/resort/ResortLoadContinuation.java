/*
 * Holds coroutine state for SuspendMapper.emit. When resumed, it stores the result, marks the
 * label and calls emit again with itself, so emit can continue from its saved point.
 */
package app.resort;

import app.guide.SuspendMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for {@link SuspendMapper#emit}.
 */
public final class ResortLoadContinuation extends ContinuationImpl {

    public final SuspendMapper owner;

    public Object result;

    public int label;

    public ResortLoadContinuation(SuspendMapper owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so emit can tell a re-entry apart from
        // a fresh call.
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
