/*
 * Feeds a resumed value back into SuspendMapper: invokeSuspend records it in result, marks the top
 * bit of state without clearing the others, and re-enters owner.resume with this object.
 */
package app.library;

import app.guide.SuspendMapper;

public final class MapperContinuation extends xb.c_2 {
    public final SuspendMapper owner;
    public Object result;
    public int state;

    public MapperContinuation(SuspendMapper suspendMapper, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = suspendMapper;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
