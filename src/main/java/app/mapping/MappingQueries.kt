/*
 * Groups the query holders used to persist one mapping: a mapping query object plus twelve
 * per-feature holders whose drivers, adapters and notifyQueries MappingUpdate calls in turn.
 */
package app.mapping

import app.db.CollectionFeatureQueries
import app.db.SummaryQuery
import app.db.TrackQuery

/**
 * Fields are public vals, so MappingUpdate can reach each holder's driver and adapter directly.
 */
class MappingQueries (
    val mappingQueries: com.zalmetix.slopes.db.MappingQueries,
    val trailQueries: TrackQuery,
    val liftStructureQueries: SummaryQuery,
    val walkwayQueries: CollectionFeatureQueries,
    val stagingAreaQueries: CollectionFeatureQueries,

    val buildingQueries: CollectionFeatureQueries,
    val wayQueries: CollectionFeatureQueries,
    val baseQueries: CollectionFeatureQueries,
    val gateQueries: CollectionFeatureQueries,
    val nodeQueries: CollectionFeatureQueries,
    val relationQueries: CollectionFeatureQueries,
    val ropeQueries: CollectionFeatureQueries,
    val zoneQueries: CollectionFeatureQueries,
)
