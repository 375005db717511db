/*
 * Applies a map feature to local storage through the queries of a UserMapRepository.
 * MapFeatureUpsert writes every column, keeping the stored geometry and role when the feature
 * lacks them, and then brings the feature's collection links in line with its list.
 * MapFeatureReplyDelivery writes only the version, update time and role, and also the geometry
 * version when a geometry is given. Each deliver method takes a TransactionWithoutReturn, so it is
 * shaped to be called from a transaction block.
 */
package app.activity

import app.cash.sqldelight.TransactionWithoutReturn
import com.zalmetix.slopes.vo.MapFeatureData

/** Writes the whole feature row, creating it when missing, and syncs its collection links. */
private class MapFeatureUpsert(
    private val db: UserMapRepository,
    private val feature: MapFeatureData,
    private val geometry: String?,
) {
    fun deliver(transaction: TransactionWithoutReturn) {
        with(db) {
            // The row is read before any write so that the fallbacks below see it as it was before
            // this delivery.
            val existing = queries.byId(feature.id).executeAsOneOrNull()
            // Geometry and role fall back to the stored row when no new value is given.
            val featureGeometry = geometry ?: existing?.geometry
            // When neither the feature nor the stored row has a role, the empty string is stored,
            // so role is never null in the statements below.
            val role = feature.role ?: existing?.role ?: ""
            // Arguments follow the statement's parameter order, with id last as the row key.
            // Insert below takes id first, so both argument lists must be changed together when a
            // column is added or moved.
            queries.geometryUpdate(
                feature.version,
                feature.type,
                feature.source,
                feature.name,
                feature.notes,
                feature.color,
                feature.icon,
                feature.hidden,
                feature.owner,
                role,
                featureGeometry,
                feature.geometryVersion,
                feature.centerLat,
                feature.centerLong,
                feature.minLat,
                feature.maxLat,
                feature.minLong,
                feature.maxLong,
                feature.createdAt,
                feature.updatedAt,
                feature.id,
            )
            // Only takes effect when the update above found no row.
            queries.insert(
                feature.id,
                feature.version,
                feature.type,
                feature.source,
                feature.name,
                feature.notes,
                feature.color,
                feature.icon,
                feature.hidden,
                feature.owner,
                role,
                featureGeometry,
                feature.geometryVersion,
                feature.centerLat,
                feature.centerLong,
                feature.minLat,
                feature.maxLat,
                feature.minLong,
                feature.maxLong,
                feature.createdAt,
                feature.updatedAt,
            )
            // Make the stored collection links match the feature's collection list.
            feature.collections?.let { serverIds ->
                val server = serverIds.toSet()
                // Links are compared as sets. With collections [A, B] and stored links {B, C}, the
                // link to C is deleted, A is linked at its next sort index, and B is left alone. A
                // null list leaves all links unchanged, while an empty list removes every link.
                val current =
                    collectionFeatureQueries
                        .collectionFeatureForFeatureId(feature.id)
                        .executeAsList()
                        .toSet()
                (current - server).forEach { collectionId ->
                    collectionFeatureQueries.deleteForCollectionMappingIds(collectionId, feature.id)
                }
                (server - current).forEach { collectionId ->
                    collectionFeatureQueries.insert(
                        collectionFeatureQueries.nextSortIndex(collectionId).executeAsOne(),
                        collectionId,
                        feature.id,
                    )
                }
            }
        }
    }
}

/**
 * Stores the feature's version, update time and role, and its geometry version where the row
 * still holds [geometry].
 */
private class MapFeatureReplyDelivery(
    private val db: UserMapRepository,
    private val feature: MapFeatureData,
    private val geometry: String?,
) {
    fun deliver(transaction: TransactionWithoutReturn) {
        with(db) {
            // Unlike the upsert, a missing role is not taken from the stored row; the empty string
            // is written instead.
            queries.unhideUpdate(
                feature.version,
                feature.updatedAt,
                feature.role.orEmpty(),
                feature.id,
            )
            // Without a geometry, the stored geometry version is left unchanged.
            if (geometry != null) {
                queries.geometryVersionUpdate(feature.geometryVersion, feature.id, geometry)
            }
        }
    }
}
