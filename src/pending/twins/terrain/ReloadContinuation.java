/*
 * Suspension frame for SuspendMapper.resume that saves only the resumed result and the state
 * label.
 */
package terrain;

import app.guide.SuspendMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReloadContinuation extends ContinuationImpl {
    public Object resultValue;
    public int stateLabel;
    public final SuspendMapper owner;

    public ReloadContinuation(SuspendMapper suspendMapper, Continuation continuation) {
        super(continuation);
        this.owner = suspendMapper;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit lets resume tell this frame from a fresh continuation.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
