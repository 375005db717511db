/*
 * Suspend lambda with two modes, chosen by caseId, that gathers what still needs syncing. Mode 0
 * queries map features and collections whose version is null or empty, keeps those SlopesUtils
 * allows for the current user id, and returns a Pair of feature ids and collection ids. Any other
 * mode reads activities from the manager's retryPolicy and returns a map from activity id to
 * version. Neither branch suspends: each finishes in one invokeSuspend call and returns its result
 * directly.
 */
package app.sync;

import app.activity.StoreHolder;
import app.activity.UserMapRepository;
import app.activity.UserStore;

import com.zalmetix.slopes.db.Activity;
import app.db.CollectionFeatureQueries;
import app.db.CollectionQueryMapper;
import app.db.FeatureQueryMapper;
import app.db.UserCollection;
import app.db.UserCollectionCreator;
import app.db.UserMapFeature;
import app.db.UserMapFeatureCreator;

import app.deeplink.AppUtils;
import app.slopes.util.SlopesUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import k8.u0_2;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

public final class UnsyncedEntitiesLambda extends SuspendLambda implements Function2 {

    public final SyncManager manager;
    public final int caseId;

    /**
     * caseId is fixed per instance; the manager's stores and settings are read only when
     * invokeSuspend runs.
     */
    public UnsyncedEntitiesLambda(SyncManager manager, Continuation completion, int caseId) {
        super(2, completion);
        this.caseId = caseId;
        this.manager = manager;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A fresh instance is made per start so each run has its own state. caseId 0 is kept and
        // any other value collapses to 1, which takes the same default branch.
        switch (caseId) {
            case 0: {
                return new UnsyncedEntitiesLambda(this.manager, completion, 0);
            }
            default: {
                return new UnsyncedEntitiesLambda(this.manager, completion, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object scopeObject, Object completionObject) {
        int caseId = this.caseId;
        CoroutineScope scope = (CoroutineScope) scopeObject;
        Continuation completion = (Continuation) completionObject;
        switch (caseId) {
            case 0: {
                // Both branches do the same thing: build a new instance through create and run it
                // with Unit as the resume value, so invoke never runs this instance's own body.
                return ((UnsyncedEntitiesLambda) this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                return ((UnsyncedEntitiesLambda) this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        int caseId = this.caseId;
        SyncManager manager = this.manager;
        switch (caseId) {
            case 0: {
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resume value goes to AppUtils.throwOnFailure before any query runs.
                AppUtils.throwOnFailure(value);
                UserMapRepository remoteStore = manager.remoteStore;
                UserStore settings = manager.settings;
                CollectionFeatureQueries featureQueries = ((StoreHolder) remoteStore).featureQueries;
                UserMapFeatureCreator featureCreator = UserMapFeatureCreator.INSTANCE;
                // The SQL treats both a NULL and an empty-string version as unsynced, so a row
                // with version '' is picked up the same as one that never got a version.
                Iterable features = u0_2.b(2068067757, new String[]{"userMapFeature"}, (app.cash.sqldelight.db.SqlDriver) featureQueries.driver,
                        "UserMapFeature.sq", "selectUnsynced",
                        "SELECT userMapFeature.id, userMapFeature.version, userMapFeature.type, userMapFeature.source, userMapFeature.name, userMapFeature.notes, userMapFeature.color, userMapFeature.icon, userMapFeature.hidden, userMapFeature.owner, userMapFeature.role, userMapFeature.geometry, userMapFeature.geometry_version, userMapFeature.center_lat, userMapFeature.center_long, userMapFeature.min_lat, userMapFeature.max_lat, userMapFeature.min_long, userMapFeature.max_long, userMapFeature.created_at, userMapFeature.updated_at, userMapFeature.last_viewed_at FROM userMapFeature WHERE version IS NULL OR version = ''",
                        new FeatureQueryMapper(featureQueries, 0)).c();
                ArrayList syncableFeatures = new ArrayList<>();
                for (Object feature : features) {
                    // The user id is read again for every feature; a feature the check rejects is
                    // only left out of the result, and nothing in the table is changed.
                    if (SlopesUtils.canSyncFeature((UserMapFeature) feature, ((UserStore) settings).getUserId())) {
                        syncableFeatures.add(feature);
                    }
                }
                // Sized to the filtered list's exact size because an ArrayList is a Collection,
                // e.g. 3 syncable features give capacity 3.
                ArrayList featureIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(syncableFeatures, 10));
                for (UserMapFeature feature : (ArrayList<UserMapFeature>) syncableFeatures) {
                    featureIds.add(feature.id);
                }
                // Collections go through the same select, filter and id steps as features, using
                // their own query object and canSyncCollection.
                CollectionFeatureQueries collectionQueries = ((StoreHolder) manager.remoteStore).collectionQueries;
                UserCollectionCreator collectionCreator = UserCollectionCreator.INSTANCE;
                Iterable collections = u0_2.b(1319015761, new String[]{"userCollection"}, (app.cash.sqldelight.db.SqlDriver) collectionQueries.driver,
                        "UserCollection.sq", "selectUnsynced",
                        "SELECT userCollection.id, userCollection.version, userCollection.name, userCollection.notes, userCollection.hidden, userCollection.owner, userCollection.role, userCollection.created_at, userCollection.updated_at, userCollection.last_viewed_at FROM userCollection WHERE version IS NULL OR version = ''",
                        new CollectionQueryMapper(collectionQueries, 0)).c();
                ArrayList syncableCollections = new ArrayList<>();
                for (Object collection : collections) {
                    if (SlopesUtils.canSyncCollection((UserCollection) collection, ((UserStore) settings).getUserId())) {
                        syncableCollections.add(collection);
                    }
                }
                ArrayList collectionIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(syncableCollections, 10));
                for (UserCollection collection : (ArrayList<UserCollection>) syncableCollections) {
                    collectionIds.add(collection.id);
                }
                // First holds the feature ids, second the collection ids; both are empty lists,
                // not null, when nothing qualifies.
                return new Pair(featureIds, collectionIds);
            }
            default: {
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(value);
                Iterable activities = manager.retryPolicy.queryAll().c();
                // mapCapacity turns the count into a size that fits under the 0.75 load factor.
                // For a Collection of 30 that is 30 / 0.75 + 1 = 41; 10 gives 14, which is raised
                // to 16.
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(activities, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                // LinkedHashMap keeps the query's row order; if two rows share an id, the later
                // row's version overwrites the earlier one.
                Map versionsById = new LinkedHashMap(capacity);
                for (Activity activity : (Iterable<Activity>) activities) {
                    versionsById.put(activity.id, activity.version);
                }
                return versionsById;
            }
        }

    }
}
