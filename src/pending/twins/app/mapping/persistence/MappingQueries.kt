/*
 * Bundles thirteen query objects, one for the parent mapping table and one per feature table, so a
 * save can reach each table's driver and notifications through one argument.
 */
package app.mapping.persistence

import app.activity3.ListQuery
import app.activity3.ObjectQuery
import app.activity3.TrackQuery

class MappingQueries(
    val mappingQueries: ObjectQuery,
    val trailQueries: TrackQuery,
    val liftStructureQueries: ListQuery,
    val walkwayQueries: ObjectQuery,
    val stagingAreaQueries: ObjectQuery,
    val buildingQueries: ObjectQuery,
    val wayQueries: ObjectQuery,
    val baseQueries: ObjectQuery,
    val gateQueries: ObjectQuery,
    val nodeQueries: ObjectQuery,
    val relationQueries: ObjectQuery,
    val ropeQueries: ObjectQuery,
    val zoneQueries: ObjectQuery,
)
