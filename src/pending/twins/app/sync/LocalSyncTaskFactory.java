/*
 * Builds one one-time work request per invocation for a local sync change and hands it to the
 * manager's workManager, with caseId picking the worker and tags. Case 0 deletes an activity, 1
 * creates a trip through SyncManager.buildCreateTripLocalWork, 2 updates a trip, and any other
 * value deletes a trip. Each request built by hand uses the manager's shared constraints, input
 * data keyed by the id, a per-entity key from SyncManager, the common TAG_LOCAL_WORK tag and a
 * delete or update tag.
 */
package app.sync;

import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker;

import java.util.Collection;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import t2.A_2;
import androidx.work.OneTimeWorkRequest;

public final class LocalSyncTaskFactory implements Function0 {
    public final SyncManager manager;
    public final String id;
    public final int caseId;

    public LocalSyncTaskFactory(SyncManager manager, String id, int caseId) {
        this.caseId = caseId;
        this.manager = manager;

        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0: {
                Pair[] inputPairs = new Pair[2];
                // The delete-activity input still carries KEY_NEW_ASSETS, set to an empty String
                // array made from this empty list.
                Collection noAssets = CollectionsKt.emptyList();
                Lc.x_2 builder = (A_2) new A_2(DeleteActivityFromLocalSyncWorker.class).m(this.manager.constraints);
                inputPairs[0] = new Pair("KEY_ACTIVITY_ID", this.id);
                inputPairs[1] = new Pair("KEY_NEW_ASSETS", noAssets.toArray(new String[0]));
                M1.x_2 dataBuilder = new M1.x_2(1);
                for (Pair pair : inputPairs) {
                    // Each pair holds the key first and the value second, while dataBuilder.e
                    // takes them the other way round: value before key.
                    dataBuilder.e(pair.getSecond(), (String) pair.getFirst());
                }
                androidx.work.Data inputData = dataBuilder.c();
                // attach the input data to the request's work spec
                ((B2.s_2) builder.c).e = inputData;
                // The key from SyncManager.localSyncKey for this id is passed first, then the
                // shared and delete tags, before c() produces the request.
                OneTimeWorkRequest request = (OneTimeWorkRequest)((A_2)((A_2)((A_2) builder.a(SyncManager.localSyncKey(this.id))).a("TAG_LOCAL_WORK")).a("TAG_LOCAL_WORK_DELETE")).c();
                return this.manager.workManager.p(request);
            }
            case 1: {
                OneTimeWorkRequest request = this.manager.buildCreateTripLocalWork(this.id);
                return this.manager.workManager.p(request);
            }
            case 2: {
                // Trip update and trip delete have the same shape. They differ only in worker
                // class and final tag, and both take their key from tripLocalSyncKey.
                Lc.x_2 builder = (A_2) new A_2(UpdateTripFromLocalSyncWorker.class).m(this.manager.constraints);
                Pair[] inputPairs = {new Pair("KEY_TRIP_ID", this.id)};
                M1.x_2 dataBuilder = new M1.x_2(1);
                Pair pair = inputPairs[0];
                dataBuilder.e(pair.getSecond(), (String) pair.getFirst());
                androidx.work.Data inputData = dataBuilder.c();
                // attach the input data to the request's work spec
                ((B2.s_2) builder.c).e = inputData;
                OneTimeWorkRequest request = (OneTimeWorkRequest)((A_2)((A_2)((A_2) builder.a(SyncManager.tripLocalSyncKey(this.id))).a("TAG_LOCAL_WORK")).a("TAG_LOCAL_WORK_UPDATE")).c();
                return this.manager.workManager.p(request);
            }
            // Any caseId other than 0, 1 or 2, including negative values, lands here and deletes
            // the trip.
            default: {
                Lc.x_2 builder = (A_2) new A_2(DeleteTripFromLocalSyncWorker.class).m(this.manager.constraints);
                Pair[] inputPairs = {new Pair("KEY_TRIP_ID", this.id)};
                M1.x_2 dataBuilder = new M1.x_2(1);
                Pair pair = inputPairs[0];
                dataBuilder.e(pair.getSecond(), (String) pair.getFirst());
                androidx.work.Data inputData = dataBuilder.c();
                // attach the input data to the request's work spec
                ((B2.s_2) builder.c).e = inputData;
                OneTimeWorkRequest request = (OneTimeWorkRequest)((A_2)((A_2)((A_2) builder.a(SyncManager.tripLocalSyncKey(this.id))).a("TAG_LOCAL_WORK")).a("TAG_LOCAL_WORK_DELETE")).c();
                return this.manager.workManager.p(request);
            }
        }
    }
}
