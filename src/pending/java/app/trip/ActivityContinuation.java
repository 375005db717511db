/*
 * Resumption frame for ActivitySource.e. invokeSuspend saves the incoming result, sets the sign
 * bit of label and calls e again with a null first argument and this frame.
 */
package app.trip;

import app.activities.ActivitySource;

public final class ActivityContinuation extends xb.c_2 {
    public int label;
    public final ActivitySource owner;
    public Object result;

    public ActivityContinuation(ActivitySource activitySource, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = activitySource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.e(null, this);
    }
}
