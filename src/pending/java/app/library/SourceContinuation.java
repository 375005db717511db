/*
 * Carries a resumed result back into SuspendSource: invokeSuspend stores the value and sets the
 * top bit of state while keeping its lower bits. It then calls owner.resume with itself.
 */
package app.library;

import app.guide.SuspendSource;

public final class SourceContinuation extends xb.c_2 {
    public final SuspendSource owner;
    public Object result;
    public int state;

    public SourceContinuation(SuspendSource suspendSource, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = suspendSource;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
