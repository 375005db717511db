package app.activity

import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.Event
import com.zalmetix.slopes.vo.ActivityBody
import com.zalmetix.slopes.vo.ActivityResponse
import com.zalmetix.slopes.vo.CollectionBody
import com.zalmetix.slopes.vo.CollectionData
import com.zalmetix.slopes.vo.MapFeatureBody
import com.zalmetix.slopes.vo.MapFeatureData
import com.zalmetix.slopes.db.Friend
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.ResourceSyncData
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

/**
 * The activity store the sync jobs keep in step with the server: the activities kept on this
 * device, with their actions.
 */
interface ActivityFilter {
    /** The stored activity with this id, or null. */
    fun get(activityId: String): Activity?

    /**
     * Stores the server's copy of an activity with its actions, replacing the one kept under its
     * id; the season and the local log path of a kept copy stay.
     */
    fun storeActivity(activity: ActivityResponse)

    /** Deletes the activity and its actions on this device. */
    fun deleteActivity(activityId: String)

    /** The body the server takes for the stored activity, sent as made on [deviceId]; null when none is stored. */
    fun requestBody(activityId: String, deviceId: String): ActivityBody?

    /**
     * Records that the server took the activity: it keeps the server's [version], and moves to
     * the server's id when the server gave another one ([newId]).
     */
    fun markSynced(activityId: String, newId: String?, version: String?)

    /**
     * Records that the activity changed here and waits for the server: it goes out on the next
     * sync pass ([newAssets] are the files it gained; [isNew] says it has never been sent).
     */
    fun markPendingUpload(activityId: String, newAssets: List<String>, isNew: Boolean)

    /** The server version of every stored activity by id (null for one not sent yet). */
    fun getActivityVersions(): Map<String, String?>

    /** The activities waiting to be sent, each with the files it gained. */
    fun getPendingActivityUploads(): List<Pair<String, List<String>>>
}

/** The friends kept on this device: the people activities and trips from the server name. */
interface FriendStore {
    /** Keeps these friends, replacing the ones kept under their ids. */
    fun storeFriends(friends: List<OnlineFriend>)

    /** Keeps the friends a server reply names, as [storeFriends]. */
    fun addNewFriends(friends: List<OnlineFriend>) = storeFriends(friends)

    /**
     * Takes the friend part of a sync reply: new friendships are kept, and the answer says which
     * friends went away, which changed, and whether the whole list must be fetched again
     * ([forceRefresh]: the reply is a full one, so a friend it leaves out went away).
     */
    fun applyFriendChanges(data: ResourceSyncData, forceRefresh: Boolean): FriendChanges

    /** Forgets these friends and the friendships with them. */
    fun deleteFriends(ids: List<String>)

    /** The kept friends with these ids, in the order of [ids]. */
    fun getFriends(ids: List<String>): List<Friend>

    /** Makes these friends (the user left out) the whole friend list, while signed in. */
    fun syncFriends(friends: List<OnlineFriend>)

    /** The id of each friend [deleteFriends] removes, as it goes. */
    val removedFriendIds: io.reactivex.Observable<String>
}

/**
 * [FriendStore.applyFriendChanges] on the friend tables: the friendships a reply lists are kept;
 * what it deletes went away, and on a full reply so did every kept friendship it leaves out.
 */
fun com.zalmetix.slopes.db.FriendQueries.applyFriendChanges(data: ResourceSyncData, forceRefresh: Boolean): FriendChanges =
    transactionWithResult {
        val kept = selectFriendIds().executeAsList().toSet()
        val listed = data.created.map { it.id }
        val removed = data.deleted.map { it.id } + if (forceRefresh) kept - listed.toSet() - data.updated.map { it.id }.toSet() else emptySet()
        listed.forEach { insertFriendship(it) }
        FriendChanges(removed.distinct(), (listed + data.updated.map { it.id }).distinct(), forceRefresh)
    }

/** What a sync reply changed in the friend list (see [FriendStore.applyFriendChanges]). */
data class FriendChanges(
    val removedIds: List<String>,
    val changedIds: List<String>,
    val requiresFullRefresh: Boolean,
)

/** The friend calls the sync jobs make (the friend facade). */
interface BeaconSettings {
    /** Fetches the friend with this id from the server and keeps it; the server's reply. */
    suspend fun loadFriend(friendId: String): Response<*>

    /** Fetches every friend from the server and keeps them as the friend list. */
    suspend fun refreshAllFriends()
}

/** The events kept on this device (the event store). */
interface EventStore {
    /** The stored event, or null when none is stored under [eventId]. */
    fun read(eventId: String): Event?

    /** Deletes the event on this device. */
    fun delete(eventId: String)
}

/** The event calls the sync jobs make (the event facade). */
interface EventFacade {
    /** Fetches the event with this id from the server and stores it; the server's reply. */
    suspend fun loadEvent(eventId: String): Response<*>

    /** Fetches these events from the server and stores them; the last reply. */
    suspend fun updateEvents(events: List<Event>): Response<*>
}

/** The user's library kept on this device: collections and map features (the library store). */
interface StoreHolder {
    /** Deletes the collection or map feature with this id on this device. */
    fun deleteItem(itemId: String)

    /** The body the server takes for the stored collection, or null when none is stored. */
    fun collectionBody(collectionId: String): CollectionBody?

    /** The body the server takes for the stored map feature (its geometry aside), or null. */
    fun mapFeatureBody(featureId: String): MapFeatureBody?

    /** The stored map feature's geometry, as GeoJSON geometry text; null when it has none. */
    fun mapFeatureGeometry(featureId: String): String?

    /** Keeps the server's copy of a collection. */
    fun storeCollection(collection: CollectionData)

    /** Keeps the server's copy of a map feature. */
    fun storeMapFeature(feature: MapFeatureData)

    /** The ids of the map features and of the collections changed here and not sent yet. */
    fun getUnsyncedLibraryIds(): Pair<List<String>, List<String>>

    /** Gives the collection a new name and notes, changed at [updatedAt], to go out on the next sync. */
    fun queueRename(collectionId: String, name: String?, notes: String?, updatedAt: java.time.Instant)

    /** The queries of the stored map features and of the stored collections. */
    val mapFeatureQueries: com.zalmetix.slopes.db.UserMapFeatureQueries
    val collectionQueries: com.zalmetix.slopes.db.UserCollectionQueries

    /** The stored route with this id, its points and its length in metres; null when none is stored. */
    suspend fun route(featureId: String): StoredRoute?

    /** The stored map feature / collection with this id, or null (as UserMapRepository reads them). */
    fun getFeatureById(id: String): com.zalmetix.slopes.db.UserMapFeature?
    fun getCollectionById(id: String): com.zalmetix.slopes.db.UserCollection?

    /** Makes [featureIds] the collection's map features, in this order. */
    fun setCollectionFeatures(collectionId: String, featureIds: List<String>)

    /** The library's map features as search matches them, by name, again whenever they change. */
    fun favoriteResorts(): Flow<List<app.db.SelectForSearch>> =
        mapFeatureQueries.selectForSearch().asFlow().mapToList(Dispatchers.IO)

    /** The library items touched last (at most 10), newest first, again whenever they change. */
    fun recentResorts(): Flow<List<app.db.RecentRow>> =
        mapFeatureQueries.selectRecents(10).asFlow().mapToList(Dispatchers.IO)

    /**
     * The library's map features within 10 miles (16093.44 m) of any of [resorts], measured to the
     * nearest point of the feature's bounds, else to its centre (the map search lists them beside
     * those resorts); frame holds the bounds' corners (else the centre) as [latitude, longitude].
     */
    fun userFeatureMatches(resorts: List<com.zalmetix.slopes.db.Resort>): List<app.map.search.SearchUserFeature> =
        mapFeatureQueries.selectForSearch().executeAsList().filter { r ->
            val box = r.min_lat != null && r.max_lat != null && r.min_long != null && r.max_long != null
            resorts.any { resort ->
                val lat = if (box) resort.coordinate_lat.coerceIn(r.min_lat, r.max_lat) else r.center_lat
                val long = if (box) resort.coordinate_long.coerceIn(r.min_long, r.max_long) else r.center_long
                val metres = FloatArray(1)
                if (lat != null && long != null) android.location.Location.distanceBetween(resort.coordinate_lat, resort.coordinate_long, lat, long, metres)
                lat != null && long != null && metres[0] <= 16093.44
            }
        }.map { r ->
            val corners = listOfNotNull(
                r.min_lat?.let { a -> r.min_long?.let { b -> listOf(a, b) } },
                r.max_lat?.let { a -> r.max_long?.let { b -> listOf(a, b) } },
            ).ifEmpty { listOfNotNull(r.center_lat?.let { a -> r.center_long?.let { b -> listOf(a, b) } }) }
            app.map.search.SearchUserFeature(r.id, r.type, r.name, r.color, r.icon, corners)
        }

    /** The collections with their feature counts (search leaves them out while picking). */
    fun friends(): Flow<List<app.db.CollectionListItem>> =
        collectionQueries.selectCollectionsForList().asFlow().mapToList(Dispatchers.IO)
}

/** A stored route's line: its points and its length in metres. */
data class StoredRoute(val coordinates: List<com.zalmetix.slopes.location.LocationCoordinate2D>, val length: Double)

/** The activities kept on this device as the screens read them. */
interface ActivityFacade {
    /** The stored activity with this id, or null. */
    fun get(activityId: String): Activity?

    /** The stored activities among these ids. */
    fun get(activityIds: List<String>): List<Activity>

    /** [get] under the name the timeline reads. */
    fun activities(activityIds: List<String>): List<Activity> = get(activityIds)

    /** The stored activity with this id; throws NoSuchElementException when none is stored. */
    fun findActivity(activityId: String): Activity =
        get(activityId) ?: throw NoSuchElementException("No activity $activityId")

    /** The stored activity, again whenever it changes (the day summary follows each of its activities). */
    fun watchActivity(activityId: String): Flow<Activity>

    /** The activity's stored actions, again whenever they change. */
    fun watchActions(activityId: String): Flow<List<com.zalmetix.slopes.db.Action>>

    /** The store that holds the activities (the facade is that store), as the map tasks reach its queries. */
    val activityRepository: ActivityFacade get() = this

    /** [findActivity] under the name the logbook summary and timeline read. */
    fun getActivity(activityId: String): Activity = findActivity(activityId)

    /** The stored activity read again, as the day summary's refresh does ([findActivity] under that name). */
    fun refreshActivity(activityId: String): Activity = findActivity(activityId)

    /** Every stored activity, newest first. */
    fun getAll(): List<Activity>

    /** [getAll] as it changes. */
    fun getAllAsFlow(): Flow<List<Activity>>

    /** How many activities are stored. */
    fun activityCount(): Int

    /** The lifetime totals (days, runs, vertical, time on runs), again whenever the activities change. */
    fun lifetimeStats(): Flow<app.activity2.LifetimeCellModel>

    /** Keeps the note and the snow conditions the user gave a finished recording. */
    fun completeActivity(activityId: String, note: String?, conditions: List<app.records.SnowSurface>)

    /** Writes the user-editable fields of these activities as they stand (the day summary's edits) and sums each one's season again; null writes nothing. */
    fun updateActivities(activities: List<Activity>?)

    /** Makes [accountIds] the people the stored activity was ridden with. */
    fun updateRodeWith(activityId: String, accountIds: List<String>)

    /** [lifetimeStats] under the name the merch unlocks read (days and vertical). */
    fun getPowerDays(): Flow<app.activity2.LifetimeCellModel> = lifetimeStats()

    /** The seasons the stored activities fall in, one entry each. */
    fun getCurrentSeasonNames(): List<Long> = getAll().map { it.season }.distinct()

    /** How many stored activities are on a trip and were ridden with friends. */
    fun countActivitiesOnTripWithFriends(): Int = getAll().count { it.trip != null && it.rode_with.isNotEmpty() }

    /** How many stored activities have their centre inside [polygon]. */
    fun countActivitiesInPolygon(polygon: com.mapbox.geojson.Polygon): Int = getAll().count {
        com.mapbox.turf.TurfJoins.inside(com.mapbox.geojson.Point.fromLngLat(it.center_long, it.center_lat), polygon)
    }

    /** The stored activities on the trip [tripId]. */
    fun getForTrip(tripId: String): List<Activity> = getAll().filter { it.trip == tripId }
}
