/*
 * Holds the suspended state of ASource.resume. invokeSuspend saves the incoming result, sets the
 * sign bit of label, and calls resume again with null and this continuation.
 */
package app.recording4;

import app.guide.ASource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for ASource.resume.
public final class ResumeContinuation extends ContinuationImpl {
    public final ASource owner;
    public Object result;
    public int label;

    public ResumeContinuation(ASource repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
