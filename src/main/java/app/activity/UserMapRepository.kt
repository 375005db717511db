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
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Feature queries and writes go through database, and collection queries and writes go through
 * readDatabase. Each transaction opens on the handle its statement uses.
 */
class UserMapRepository(
    val database: UserMapFeatureQueries,
    private val readDatabase: UserCollectionQueries,
) : UserMapSource {
    val featureQueries: UserMapFeatureQueries get() = database
    val collectionQueries: UserCollectionQueries get() = readDatabase

    /**
     * executeAsOne throws when no row, or more than one, matches the id.
     */
    override fun getFeatureById(id: String): UserMapFeature = database.selectById(id).executeAsOne()

    override fun getCollectionById(id: String): UserCollection = readDatabase.selectById(id).executeAsOne()

    /**
     * The flow emits the full list again whenever the query reports a change, and it maps results
     * on the IO dispatcher.
     */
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
     * Rows (f1,"A"), (f1,"B"), (f2,"A") become {f1=[A,B], f2=[A]}, with names in query row order.
     * A feature in no collection has no key.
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
        // The centre is the midpoint of the bounds: latitudes 46.0 and 46.2 give a center_lat of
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
}
