/*
 * Deferred task that queues one local-sync work request for a single activity or trip ID on the
 * coordinator's WorkManager, returning the result of enqueue. The activity delete, trip update and
 * trip delete branches build their requests inline. Each uses a one-time request for the matching
 * worker class with the coordinator's constraints, input keyed by KEY_ACTIVITY_ID or KEY_TRIP_ID,
 * and three tags: the record's sync key, TAG_LOCAL_WORK, and an update or delete tag. The trip
 * create branch hands building to the coordinator. Every branch uses plain enqueue, unlike the
 * unique-work activity create in ActivityLocalSyncTask.
 */
package app.sync2;

import app.database.DataBuilder;

import app.work2.OneTimeWorkRequestBuilder;
import app.work2.WorkRequest;
import app.work2.WorkRequestBuilder;

import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker;

import workspec.ConstraintState;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

// kind selects the work: 0 activity delete, 1 trip create, 2 trip update, other trip delete.
public final class LocalSyncEnqueueAction implements Function0 {
    /**
     * Fixed at construction; picks one of the four branches in invoke.
     */
    public final int kind;
    public final String recordId;
    public final SyncCoordinator coordinator;

    public LocalSyncEnqueueAction(SyncCoordinator syncCoordinator, String str, int i) {
        this.kind = i;
        this.coordinator = syncCoordinator;
        this.recordId = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        String str = this.recordId;
        SyncCoordinator syncCoordinator = this.coordinator;
        switch (i) {
            case 0:
                {
                    // Activity delete still supplies KEY_NEW_ASSETS, as a zero-length String array
                    // from an empty list, giving the same two input keys as the activity update.
                    List emptyAssets = CollectionsKt.emptyList();
                    WorkRequestBuilder builder = (OneTimeWorkRequestBuilder) new OneTimeWorkRequestBuilder(DeleteActivityFromLocalSyncWorker.class).setConstraints(syncCoordinator.workConstraints);
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair<>("KEY_ACTIVITY_ID", str);
                    pairs[1] = new Pair<>("KEY_NEW_ASSETS", emptyAssets.toArray(new String[0]));
                    DataBuilder dataBuilder = new DataBuilder(2);
                    for (int index = 0; index < 2; index++) {
                        Pair pair = pairs[index];
                        String key = (String) pair.getFirst();
                        // put takes the value before the key, so each pair's parts are swapped on
                        // the way in.
                        dataBuilder.put(pair.getSecond(), key);
                    }
                    ((ConstraintState) builder.spec).input = dataBuilder.build();
                    // Uses the same localSyncKey tag as activity updates, so delete and update
                    // work for one activity ID share that tag.
                    WorkRequest workRequest = (WorkRequest) ((OneTimeWorkRequestBuilder) ((OneTimeWorkRequestBuilder) ((OneTimeWorkRequestBuilder) builder.addTag(SyncCoordinator.localSyncKey(str))).addTag("TAG_LOCAL_WORK")).addTag("TAG_LOCAL_WORK_DELETE"))
                            .build();
                    return syncCoordinator.workManager.enqueue(workRequest);
                }
            case 1:
                {
                    // The coordinator builds the trip create request; it goes through plain
                    // enqueue with no unique name.
                    WorkRequest workRequest = syncCoordinator.buildLocalTripCreate(str);
                    return syncCoordinator.workManager.enqueue(workRequest);
                }
            case 2:
                {
                    WorkRequestBuilder builder = (OneTimeWorkRequestBuilder) new OneTimeWorkRequestBuilder(UpdateTripFromLocalSyncWorker.class).setConstraints(syncCoordinator.workConstraints);
                    // Trip input carries only KEY_TRIP_ID, with no asset list.
                    Pair[] pairs = {new Pair<>("KEY_TRIP_ID", str)};
                    DataBuilder dataBuilder = new DataBuilder(2);
                    Pair pair = pairs[0];
                    String key = (String) pair.getFirst();
                    dataBuilder.put(pair.getSecond(), key);
                    ((ConstraintState) builder.spec).input = dataBuilder.build();
                    // Trip requests are tagged with localTripSyncKey, while activity requests use
                    // localSyncKey.
                    WorkRequest workRequest = (WorkRequest) ((OneTimeWorkRequestBuilder) ((OneTimeWorkRequestBuilder) ((OneTimeWorkRequestBuilder) builder.addTag(SyncCoordinator.localTripSyncKey(str))).addTag("TAG_LOCAL_WORK")).addTag("TAG_LOCAL_WORK_UPDATE"))
                            .build();
                    return syncCoordinator.workManager.enqueue(workRequest);
                }
            default:
                {
                    // Any kind other than 0, 1 or 2 lands here, so kind 7, for example, also
                    // enqueues a trip delete.
                    WorkRequestBuilder builder = (OneTimeWorkRequestBuilder) new OneTimeWorkRequestBuilder(DeleteTripFromLocalSyncWorker.class).setConstraints(syncCoordinator.workConstraints);
                    Pair[] pairs = {new Pair<>("KEY_TRIP_ID", str)};
                    DataBuilder dataBuilder = new DataBuilder(2);
                    Pair pair = pairs[0];
                    String key = (String) pair.getFirst();
                    dataBuilder.put(pair.getSecond(), key);
                    ((ConstraintState) builder.spec).input = dataBuilder.build();
                    // Same tag layout as the trip update, but ending with TAG_LOCAL_WORK_DELETE
                    // instead of the update tag.
                    WorkRequest workRequest = (WorkRequest) ((OneTimeWorkRequestBuilder) ((OneTimeWorkRequestBuilder) ((OneTimeWorkRequestBuilder) builder.addTag(SyncCoordinator.localTripSyncKey(str))).addTag("TAG_LOCAL_WORK")).addTag("TAG_LOCAL_WORK_DELETE"))
                            .build();
                    return syncCoordinator.workManager.enqueue(workRequest);
                }
        }
    }
}
