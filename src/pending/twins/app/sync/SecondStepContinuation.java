/*
 * Second suspension frame for SuspendMapper.resume. It keeps just the resume value and label, sets
 * the label's sign bit so the saved step in the low bits is preserved, and calls resume(null,
 * this).
 */
package app.sync;

import app.guide.SuspendMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondStepContinuation extends ContinuationImpl {

    public final SuspendMapper syncer;
    public Object result;
    public int label;

    public SecondStepContinuation(SuspendMapper syncer, Continuation continuation) {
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
