/*
 * Declares the reads and writes on the user's map features and collections. Lookups by id return
 * null when nothing matches. The observe members return Flows that screens collect over time, and
 * the other get members return a list once per call. The last four members change the stored
 * library.
 */
package app.activity

import com.zalmetix.slopes.db.UserCollection
import com.zalmetix.slopes.db.UserMapFeature
import db.SelectAllForContents
import db.SelectAllNamed
import db.SelectCollectionsForList
import db.SelectForCollection
import db.SelectForFeature
import db.SelectForSearch
import java.time.Instant
import kotlinx.coroutines.flow.Flow

/** The user's library on this device (map features and collections), as UserMapRepository serves it. */
interface UserMapSource {
    fun getFeatureById(id: String): UserMapFeature?
    fun getCollectionById(id: String): UserCollection?
    fun observeCollectionsForList(): Flow<List<SelectCollectionsForList>>
    /**
     * These two read the feature–collection link from either side: by the feature's id here, by
     * the collection's id below.
     */
    fun getCollectionsForFeature(featureId: String): List<SelectForFeature>
    fun getFeaturesForCollection(collectionId: String): List<SelectForCollection>
    fun observeFeaturesForSearch(): Flow<List<SelectForSearch>>
    fun getAllCollections(): List<SelectAllNamed>
    fun getAllMapFeatures(): List<SelectAllForContents>
    fun observeCollectionNamesByFeature(): Flow<Map<String, List<String>>>
    /**
     * The caller supplies the time as [at], so the stored change time is whatever the caller
     * passes in.
     */
    fun updateGeometry(id: String, geometry: String, location: ActivityMapping, at: Instant)
    fun setCollectionFeatures(collectionId: String, featureIds: List<String>)
    fun deleteCollection(id: String)
    fun deleteFeature(id: String)
}
