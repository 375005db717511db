/*
 * Reads and writes the user's map library through two SQLDelight query sets: `database` holds map
 * features and `readDatabase` holds collections and their feature links. Reads either return rows
 * at once or return flows that re-query on Dispatchers.IO whenever the tables change. Writes that
 * touch several rows run inside a transaction on the matching query set. Server copies are merged
 * in so that local-only columns survive, and bodies for upload are built from the stored rows.
 */
package app.activity

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.zalmetix.slopes.db.UserCollectionQueries
import com.zalmetix.slopes.db.UserMapFeatureQueries
import db.SelectAllForContents
import db.SelectAllNamed
import db.SelectCollectionsForList
import db.SelectForCollection
import db.SelectForFeature
import db.SelectForSearch
import com.zalmetix.slopes.db.UserCollection
import com.zalmetix.slopes.db.UserMapFeature
import com.mapbox.geojson.LineString
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.CollectionBody
import com.zalmetix.slopes.vo.CollectionData
import com.zalmetix.slopes.vo.MapFeatureBody
import com.zalmetix.slopes.vo.MapFeatureData
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserMapRepository(
    val database: UserMapFeatureQueries,
    private val readDatabase: UserCollectionQueries,
) : UserMapSource, UserMapStore {
    /**
     * featureQueries and mapFeatureQueries both return the same `database` instance.
     */
    val featureQueries: UserMapFeatureQueries get() = database
    override val mapFeatureQueries: UserMapFeatureQueries get() = database
    override val collectionQueries: UserCollectionQueries get() = readDatabase

    /**
     * executeAsOne expects exactly one row and fails when no feature is stored under the id.
     */
    override fun getFeatureById(id: String): UserMapFeature = database.selectById(id).executeAsOne()

    override fun getCollectionById(id: String): UserCollection = readDatabase.selectById(id).executeAsOne()

    override fun observeCollectionsForList(): Flow<List<SelectCollectionsForList>> =
        readDatabase.selectCollectionsForList()
            .asFlow()
            .mapToList(Dispatchers.IO)

    override fun getCollectionsForFeature(featureId: String): List<SelectForFeature> =
        readDatabase.selectForFeature(featureId).executeAsList()

    override fun getFeaturesForCollection(collectionId: String): List<SelectForCollection> =
        readDatabase.selectForCollection(collectionId).executeAsList()

    override fun observeFeaturesForSearch(): Flow<List<SelectForSearch>> =
        database.selectForSearch()
            .asFlow()
            .mapToList(Dispatchers.IO)

    override fun getAllCollections(): List<SelectAllNamed> =
        readDatabase.selectAllNamed().executeAsList()

    override fun getAllMapFeatures(): List<SelectAllForContents> =
        database.selectAllForContents().executeAsList()

    /**
     * Groups rows by feature, for example rows (f1, Trails), (f1, Favs), (f2, Trails) give {f1:
     * [Trails, Favs], f2: [Trails]}; features in no collection have no key.
     */
    override fun observeCollectionNamesByFeature(): Flow<Map<String, List<String>>> =
        readDatabase.selectCollectionNamesByFeature()
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map { rows -> rows.groupBy({ it.feature_id }, { it.name }) }

    override fun updateGeometry(
        id: String,
        geometry: String,
        location: ActivityMapping,
        at: Instant,
    ) {
        // The center is the midpoint of the bounds: south 46.0 and north 46.2 give a center_lat of
        // 46.1.
        database.updateGeometry(
            geometry = geometry,
            center_lat = (location.south + location.north) / 2.0,
            center_long = (location.west + location.east) / 2.0,
            min_lat = location.south,
            max_lat = location.north,
            min_long = location.west,
            max_long = location.east,
            updated_at = at,
            id = id,
        )
    }

    /**
     * Whatever statements setFeatures runs are committed together.
     */
    override fun setCollectionFeatures(collectionId: String, featureIds: List<String>) =
        readDatabase.transaction {
            readDatabase.setFeatures(collectionId, featureIds)
        }

    override fun deleteCollection(id: String) =
        readDatabase.transaction {
            readDatabase.delete(id)
        }

    override fun deleteFeature(id: String) =
        database.transaction {
            database.delete(id)
        }

    /**
     * Copies the stored row field by field into an app.db.UserMapFeature; null when no row exists.
     */
    override fun queryById(id: String): app.db.UserMapFeature? = row(id)?.run {
        app.db.UserMapFeature(id, version, type, source, name, notes, color, icon, hidden, owner, role, geometry,
            geometry_version, center_lat, center_long, min_lat, max_lat, min_long, max_long, created_at, updated_at, last_viewed_at)
    }

    private fun row(id: String): UserMapFeature? = database.selectById(id).executeAsOneOrNull()

    /** The id names a map feature or a collection; whichever is stored goes, with its collection links. */
    override fun deleteItem(itemId: String) {
        // Each delete runs in its own transaction, and an id that matches neither table deletes
        // nothing.
        deleteFeature(itemId)
        deleteCollection(itemId)
    }

    override fun collectionBody(collectionId: String): CollectionBody? =
        readDatabase.selectById(collectionId).executeAsOneOrNull()?.let {
            // Null notes become an empty string, an empty version becomes null, and the creation
            // time is sent as epoch seconds.
            CollectionBody(it.id, it.name, it.notes.orEmpty(), it.hidden, it.created_at.epochSecond,
                it.version?.takeIf { v -> v.isNotEmpty() }, readDatabase.selectFeatureIds(it.id).executeAsList())
        }

    override fun mapFeatureBody(featureId: String): MapFeatureBody? = row(featureId)?.let {
        // The geometry slot is passed as null; the geometry is read separately through
        // mapFeatureGeometry.
        MapFeatureBody(it.id, it.type, it.source, it.name, it.notes.orEmpty(), it.color, it.icon, it.hidden,
            it.created_at.epochSecond, it.version?.takeIf { v -> v.isNotEmpty() }, null,
            it.center_lat, it.center_long, it.min_lat, it.max_lat, it.min_long, it.max_long)
    }

    override fun mapFeatureGeometry(featureId: String): String? = row(featureId)?.geometry

    /** The server's copy replaces the stored row and its feature list; the last view stays local. */
    override fun storeCollection(collection: CollectionData) = readDatabase.transaction {
        with(collection) {
            // insertOrIgnore creates the row only when the id is new, and the update then writes
            // the server's fields in either case; a null role is stored as an empty string.
            readDatabase.insertOrIgnore(id, version, name, notes, hidden, owner, role.orEmpty(), createdAt, updatedAt)
            readDatabase.update(version, name, notes, hidden, owner, role.orEmpty(), createdAt, updatedAt, id)
            readDatabase.setFeatures(id, features)
        }
    }

    /** The server sends no geometry (only its URL), so the stored geometry is kept. */
    override fun storeMapFeature(feature: MapFeatureData) = database.transaction {
        with(feature) {
            database.upsertRemote(id, version, type, source, name, notes, color, icon, hidden, owner, role.orEmpty(),
                row(id)?.geometry, geometryVersion, centerLat, centerLong, minLat, maxLat, minLong, maxLong,
                createdAt, updatedAt)
            // Only adds links: collections [a, b] already holding ids [x] become [x, id]. Links to
            // collections not listed stay as they are, and null collections leave every link
            // untouched.
            collections?.forEach { collectionId ->
                val ids = readDatabase.selectFeatureIds(collectionId).executeAsList()
                if (id !in ids) readDatabase.setFeatures(collectionId, ids + id)
            }
        }
    }

    /**
     * The first list holds unsynced feature ids, the second unsynced collection ids.
     */
    override fun getUnsyncedLibraryIds(): Pair<List<String>, List<String>> =
        database.selectUnsynced().executeAsList().map { it.id } to readDatabase.selectUnsynced().executeAsList().map { it.id }

    /** A null name keeps the stored one; an unknown id is left alone. */
    override fun queueRename(collectionId: String, name: String?, notes: String?, updatedAt: Instant) {
        val it = readDatabase.selectById(collectionId).executeAsOneOrNull() ?: return
        // Notes are written as passed, null included, while version, hidden, owner, role and
        // created_at keep their stored values.
        readDatabase.update(it.version, name ?: it.name, notes, it.hidden, it.owner, it.role, it.created_at, updatedAt, it.id)
    }

    /** Only a line has a route: its points and its length along the ground. */
    override suspend fun route(featureId: String): StoredRoute? {
        // Missing geometry and any type other than LineString give null, while JSON that cannot be
        // parsed makes JSONObject throw.
        val line = mapFeatureGeometry(featureId)?.takeIf { org.json.JSONObject(it).optString("type") == "LineString" }
            ?.let { LineString.fromJson(it) } ?: return null
        // GeoJSON points hold longitude first, so they are swapped into latitude and longitude
        // here; the length is measured along the line in meters.
        return StoredRoute(line.coordinates().map { LocationCoordinate2D(it.latitude(), it.longitude()) },
            TurfMeasurement.length(line, TurfConstants.UNIT_METERS))
    }
}
