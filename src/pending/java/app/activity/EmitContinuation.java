/*
 * Holds resume state for ComposedSuspendFunction.emit: an int label and the value last delivered
 * to this frame; it takes any Continuation as its parent.
 */
package app.activity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public final ComposedSuspendFunction owner;
    public Object result;

    public EmitContinuation(ComposedSuspendFunction owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; emit is then re-entered with
        // null and this frame.
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
