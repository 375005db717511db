/*
 * Suspension frame used by SuspendMapper.resume. invokeSuspend saves the incoming value, flags
 * label with its sign bit without disturbing the saved step, and calls resume(null, this) again.
 */
package app.sync;

import app.guide.SuspendMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FirstStepContinuation extends ContinuationImpl {

    public final SuspendMapper syncer;
    public Object result;
    public int label;

    public FirstStepContinuation(SuspendMapper syncer, Continuation continuation) {
        super(continuation);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        this.label |= Integer.MIN_VALUE;
        return this.syncer.resume(null, this);
    }
}
