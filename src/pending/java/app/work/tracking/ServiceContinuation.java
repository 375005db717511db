/*
 * Continuation that records a resumed result and re-enters the mapper's process with a null first
 * argument and itself.
 */
package app.work.tracking;

import app.guide.SuspendMapper;

import continuations.Continuation;

import coroutines.ContinuationBase;

public final class ServiceContinuation extends ContinuationBase {

    public final SuspendMapper mapper;

    public Object result;

    public int label;

    public ServiceContinuation(SuspendMapper suspendMapper, Continuation continuation) {
        super(continuation);
        this.mapper = suspendMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping its lower bits, before process is called again.
        this.label |= Integer.MIN_VALUE;
        return this.mapper.process(null, this);
    }
}
