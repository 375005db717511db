/*
 * Keeps the step label and last result of the map-feature-refreshing worker's suspending doWork,
 * and resuming calls doWork again with this same object.
 */
package sync.worker;

import com.zalmetix.slopes.sync.remote.RefreshMapFeatureFromRemoteSyncWorker;

import xb.c_2;

public final class RefreshMapFeatureContinuation extends c_2 {
    public int label;
    public Object result;
    public final RefreshMapFeatureFromRemoteSyncWorker worker;
    public RefreshMapFeatureContinuation(RefreshMapFeatureFromRemoteSyncWorker refreshMapFeatureFromRemoteSyncWorker, c_2 completion) {
        super(completion);
        this.worker = refreshMapFeatureFromRemoteSyncWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR flags the sign bit while the lower bits keep holding the step number.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
