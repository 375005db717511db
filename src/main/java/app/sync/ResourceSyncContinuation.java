/*
 * Carries the local variables of SyncManager.runSync across suspension points. These include the
 * sync response, the local and remote activity lists, a loop position (items, index, count,
 * current) and the include-payloads flag.
 */
package app.sync;

import com.zalmetix.slopes.vo.ResourceSyncDataResponse;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResourceSyncContinuation extends ContinuationImpl {
    public final SyncManager syncer;

    public List items;
    public int label;
    public int input;
    public int count;
    public int index;
    public Object current;
    public Object result;

    public ResourceSyncDataResponse response;
    public List activities;
    public List remoteActivities;
    public boolean includePayloads;
    public String syncId;
    public List localActivities;
    public List track;
    public List save;
    public Set set;

    public ResourceSyncContinuation(SyncManager syncer, ContinuationImpl continuation) {
        super(continuation);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the saved step number in the
        // lower 31 bits stays intact before runSync is re-entered with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.syncer.runSync(this);
    }


}
