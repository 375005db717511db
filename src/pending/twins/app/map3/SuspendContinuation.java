/*
 * A continuation frame for SuspendMapper.resume: on resumption it stores the result, sets the sign
 * bit of label, and calls resume again, passing itself.
 */
package app.map3;

import app.guide.SuspendMapper;

public final class SuspendContinuation extends xb.c_2 {
    public Object result;
    public int label;
    public final SuspendMapper this$0;

    public SuspendContinuation(SuspendMapper suspendMapper, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = suspendMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resume(null, this);
    }
}
