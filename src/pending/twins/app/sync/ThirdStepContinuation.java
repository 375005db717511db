/*
 * Third suspension frame for SuspendMapper.resume, holding only the incoming value and step label.
 * Each resume marks label's sign bit while keeping the lower step bits, then calls resume(null,
 * this).
 */
package app.sync;

import app.guide.SuspendMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThirdStepContinuation extends ContinuationImpl {

    public final SuspendMapper syncer;
    public Object result;
    public int label;

    public ThirdStepContinuation(SuspendMapper syncer, Continuation continuation) {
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
