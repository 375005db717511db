/*
 * Writes one mapping record for a generation: a source, a resort id and twelve lists of map
 * features, sent through MappingQueries. Both queries run inside one transaction block, so the two
 * steps act as a single unit, and both receive the same fourteen values.
 */
package com.zalmetix.slopes.db.ext

import com.zalmetix.slopes.db.MappingQueries
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriViaSource

fun MappingQueries.upsert(
    generation: String,
    source: RenriViaSource,
    resortId: String,
    trails: List<RenriVia.Trail>,
    liftStructures: List<RenriVia.LiftStructure>,
    walkways: List<RenriVia.Walkway>,
    stagingAreas: List<RenriVia.StagingArea>,
    buildings: List<RenriVia.Building>,
    ways: List<RenriVia.Way>,
    bases: List<RenriVia.Base>,
    gates: List<RenriVia.Gate>,
    nodes: List<RenriVia.Node>,
    relations: List<RenriVia.Relation>,
    ropes: List<RenriVia.Rope>,
    zones: List<RenriVia.Zone>,
) {
    // Update an existing row for this generation, then insert it if it was not there yet.
    transaction {
        // update takes generation as its last argument while insertOrIgnore takes it first, so
        // keep each call's argument order matched to its own query when adding a field.
        update(
            source,
            resortId,
            trails,
            liftStructures,
            walkways,
            stagingAreas,
            buildings,
            ways,
            bases,
            gates,
            nodes,
            relations,
            ropes,
            zones,
            generation,
        )

        // This runs after update, so a record that had no row yet still gets written.
        insertOrIgnore(
            generation,
            source,
            resortId,
            trails,
            liftStructures,
            walkways,
            stagingAreas,
            buildings,
            ways,
            bases,
            gates,
            nodes,
            relations,
            ropes,
            zones,
        )
    }
}
