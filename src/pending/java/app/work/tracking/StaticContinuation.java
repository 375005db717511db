/*
 * Continuation that stores the resumed value and re-enters
 * ConstraintTrackingHelperKt.runConstrainedWork with itself.
 */
package app.work.tracking;

import continuations.Continuation;

import coroutines.ContinuationBase;

public final class StaticContinuation extends ContinuationBase {

    public Object result;

    public int label;

    public StaticContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set in label, and the lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingHelperKt.runConstrainedWork(null, null, this);
    }
}
