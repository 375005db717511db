/*
 * Saves the suspended state for SuspendMapper.resume. invokeSuspend stores the result it receives,
 * sets the sign bit of label, and then re-enters resume, passing null and this object.
 */
package app.recording4;

import app.guide.SuspendMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for SuspendMapper.resume.
public final class ProcessContinuation extends ContinuationImpl {
    public final SuspendMapper owner;
    public Object result;
    public int label;

    public ProcessContinuation(SuspendMapper suspendMapper, Continuation continuation) {
        super(continuation);
        this.owner = suspendMapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
