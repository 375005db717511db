/*
 * Produces and submits local-sync work for one activity. caseId 0 builds an update request
 * carrying the activity id and new asset ids. Any other value asks SyncManager to build a create
 * request and submits it under a name made from LOCAL_SYNC_CREATE_ and the id, with the REPLACE
 * policy.
 */
package app.sync;

import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import t2.A_2;
import androidx.work.OneTimeWorkRequest;

public final class LocalSyncWorkRequest implements Function0 {
    public final SyncManager manager;
    public final String activityId;
    public final List newAssets;
    public final int caseId;

    public LocalSyncWorkRequest(SyncManager manager, String activityId, List newAssets, int caseId) {
        this.caseId = caseId;
        this.manager = manager;
        this.activityId = activityId;
        this.newAssets = newAssets;
    }

    @Override
    public final Object invoke() {
        switch(this.caseId) {
            case 0: {
                Lc.x_2 builder = (A_2) new A_2(UpdateActivityFromLocalSyncWorker.class).m(this.manager.constraints);
                Pair[] inputPairs = new Pair[2];
                inputPairs[0] = new Pair("KEY_ACTIVITY_ID", this.activityId);
                // toArray with a String array throws ArrayStoreException if any asset is not a
                // String, and a null list fails here with NullPointerException.
                inputPairs[1] = new Pair("KEY_NEW_ASSETS", this.newAssets.toArray(new String[0]));
                M1.x_2 dataBuilder = new M1.x_2(1);
                for (Pair pair : inputPairs) {
                    dataBuilder.e(pair.getSecond(), (String) pair.getFirst());
                }
                androidx.work.Data inputData = dataBuilder.c();
                // attach the input data to the request's work spec
                ((B2.s_2) builder.c).e = inputData;
                OneTimeWorkRequest request = (OneTimeWorkRequest)((A_2)((A_2)((A_2) builder.a(SyncManager.localSyncKey(this.activityId))).a("TAG_LOCAL_WORK")).a("TAG_LOCAL_WORK_UPDATE")).c();
                return this.manager.workManager.p(request);
            }
            default: {
                OneTimeWorkRequest request = this.manager.buildCreateActivityLocalWork(this.activityId, this.newAssets);
                // Creation goes through q with a unique name and policy, unlike the update path's
                // p call, so repeat creates for the same activity id share one name.
                return this.manager.workManager.q(E9.j_2.n("LOCAL_SYNC_CREATE_", this.activityId), t2.n.REPLACE, request);
            }
        }
    }
}
