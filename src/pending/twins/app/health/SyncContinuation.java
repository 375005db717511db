/*
 * Holds the suspended state of ScrimFactory.forEachSuspend, keeping the block being applied and
 * the item list across suspensions. Unlike the repository continuations it has no owner, so
 * resuming calls the static method with this object.
 */
package app.health;

import java.util.List;

import app.cancel.TwoArgFunction;
import app.coroutine.Continuation;
import app.coroutine.ScrimFactory;
import app.coroutine.internal.ContinuationBase;

public final class SyncContinuation extends ContinuationBase {
    public TwoArgFunction block;
    public List items;
    public Object result;
    public int resumeFlags;

    public SyncContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes before re-entry.
        resumeFlags |= Integer.MIN_VALUE;
        return ScrimFactory.forEachSuspend(null, this);
    }
}
