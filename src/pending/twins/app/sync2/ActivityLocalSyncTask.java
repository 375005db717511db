/*
 * Deferred task that queues background work syncing one activity and its asset list on the
 * coordinator's WorkManager, returning the result of the enqueue call. The update branch builds
 * its one-time request inline, with the coordinator's constraints, input data holding the activity
 * ID and the assets, and three tags. The create branch has the coordinator build the request and
 * enqueues it as unique work named after the activity.
 */
package app.sync2;

import app.core.Strings;

import app.database.DataBuilder;

import app.work2.ExistingWorkPolicy;
import app.work2.OneTimeWorkRequestBuilder;
import app.work2.WorkRequest;
import app.work2.WorkRequestBuilder;

import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker;

import workspec.ConstraintState;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

// kind 0 enqueues an activity update, any other kind a unique activity create.
public final class ActivityLocalSyncTask implements Function0 {
    public final int kind;
    public final SyncCoordinator coordinator;
    public final String activityId;
    public final List assets;

    public ActivityLocalSyncTask(SyncCoordinator syncCoordinator, String activityId, List assets, int i) {
        this.kind = i;
        this.coordinator = syncCoordinator;
        this.activityId = activityId;
        this.assets = assets;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    SyncCoordinator coordinator = this.coordinator;
                    WorkRequestBuilder builder = (OneTimeWorkRequestBuilder) new OneTimeWorkRequestBuilder(UpdateActivityFromLocalSyncWorker.class).setConstraints(coordinator.workConstraints);
                    String activityId = this.activityId;
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair<>("KEY_ACTIVITY_ID", activityId);
                    // The asset list is copied into a String[]; an empty list gives a zero-length
                    // array.
                    pairs[1] = new Pair<>("KEY_NEW_ASSETS", this.assets.toArray(new String[0]));
                    DataBuilder dataBuilder = new DataBuilder(2);
                    for (int i = 0; i < 2; i++) {
                        Pair pair = pairs[i];
                        String key = (String) pair.getFirst();
                        // DataBuilder.put takes the value first and the key second, so each pair
                        // is passed in reverse order.
                        dataBuilder.put(pair.getSecond(), key);
                    }
                    ((ConstraintState) builder.spec).input = dataBuilder.build();
                    // Tags are the activity's localSyncKey, TAG_LOCAL_WORK and
                    // TAG_LOCAL_WORK_UPDATE, and the activity tag is shared with the delete
                    // request for the same ID.
                    WorkRequest workRequest = (WorkRequest) ((OneTimeWorkRequestBuilder) ((OneTimeWorkRequestBuilder) ((OneTimeWorkRequestBuilder) builder.addTag(SyncCoordinator.localSyncKey(activityId))).addTag("TAG_LOCAL_WORK")).addTag("TAG_LOCAL_WORK_UPDATE"))
                            .build();
                    return coordinator.workManager.enqueue(workRequest);
                }
            default:
                {
                    WorkRequest workRequest = this.coordinator.buildLocalActivityCreate(this.activityId, this.assets);
                    // Create requests for one activity share a unique name, for example
                    // LOCAL_SYNC_CREATE_a1 for ID a1, so a repeat call meets the REPLACE policy
                    // instead of being queued independently.
                    return this.coordinator.workManager.enqueueUniqueWork(Strings.concat("LOCAL_SYNC_CREATE_", this.activityId), ExistingWorkPolicy.REPLACE, workRequest);
                }
        }
    }
}
