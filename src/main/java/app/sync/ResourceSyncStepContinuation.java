/*
 * Keeps the friend sync plan and force flag for SyncManager.refreshFriends while it is suspended.
 * On resume it stores the incoming value and re-enters refreshFriends with null, false and this
 * frame as arguments.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResourceSyncStepContinuation extends ContinuationImpl {


    public final SyncManager syncer;
    public FriendSyncPlan plan;
    public boolean force;
    public Object result;
    public int label;

    public ResourceSyncStepContinuation(SyncManager syncer, ContinuationImpl continuation) {
        super(continuation);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        this.label |= Integer.MIN_VALUE;
        return this.syncer.refreshFriends(null, false, this);
    }


}
