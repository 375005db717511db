/*
 * Writes a resort's map generation and reads it back. upsert writes the mapping row and then each
 * kind of feature into its own table, with the list index as position. resolveMapping reads the
 * mapping row and every feature table by that same generation id and rebuilds the RenriVia
 * objects. The generation id ties all twelve feature tables to the mapping row, so both methods
 * must key on it the same way.
 */
package com.zalmetix.slopes.db.ext

import com.zalmetix.slopes.db.SlopesDatabase
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriViaSource
import com.zalmetix.slopes.db.vo.ResolvedMapping
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Keeps a resort's map (one generation of it) in the mapping tables: the mapping row names the
 * resort and the source, and each kind of feature lives in its own table, ordered by its position
 * in the list it came in.
 */
class MappingUpsertHelper(private val database: SlopesDatabase) {

    /**
     * Stores the map [generationId] of [resort_id] in one transaction: the mapping row is updated
     * or added (its JSON list columns stay empty), then every feature table's rows of this
     * generation are replaced by the given lists. An empty list leaves no rows of its kind.
     */
    fun upsert(
        generationId: String,
        hash: RenriViaSource,
        resort_id: String,
        trails: List<RenriVia.Trail>,
        lift_structures: List<RenriVia.LiftStructure>,
        walkways: List<RenriVia.Walkway>,
        staging_areas: List<RenriVia.StagingArea>,
        buildings: List<RenriVia.Building>,
        ways: List<RenriVia.Way>,
        bases: List<RenriVia.Base>,
        gates: List<RenriVia.Gate>,
        nodes: List<RenriVia.Node>,
        relations: List<RenriVia.Relation>,
        ropes: List<RenriVia.Rope>,
        zones: List<RenriVia.Zone>,
    ) = with(database) {
        // The SQLDelight transaction makes the row update, the deletes and the inserts one unit.
        // If any statement throws, all of them are rolled back and the map stored before under
        // this generation stays as it was.
        transaction {
            // The mapping row is written first, so that within this transaction the row for
            // generationId exists before any feature row names it.
            mappingQueries.upsert(generationId, hash, resort_id, emptyList(), emptyList(), emptyList(), emptyList(),
                emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

            // Every table's old rows of this generation are removed before the new ones go in. A
            // feature left out of the new lists therefore does not linger, and a feature kept
            // under the same id has no old row left beside it.
            mappingTrailQueries.deleteByMappingId(generationId)
            mappingLiftStructureQueries.deleteByMappingId(generationId)
            mappingWalkwayQueries.deleteByMappingId(generationId)
            mappingStagingAreaQueries.deleteByMappingId(generationId)
            mappingBuildingQueries.deleteByMappingId(generationId)
            mappingWayQueries.deleteByMappingId(generationId)
            mappingBaseQueries.deleteByMappingId(generationId)
            mappingGateQueries.deleteByMappingId(generationId)
            mappingNodeQueries.deleteByMappingId(generationId)
            mappingRelationQueries.deleteByMappingId(generationId)
            mappingRopeQueries.deleteByMappingId(generationId)
            mappingZoneQueries.deleteByMappingId(generationId)

            // The list index becomes the position column, which records the order the list came
            // in. For example, trails [A, B, C] are stored at positions 0, 1 and 2.
            trails.forEachIndexed { i, t ->
                mappingTrailQueries.insert(t.id, generationId, i.toLong(), t._name, t.localizedNames, t.difficulty, t.pisteArea,
                    t.pisteOneWay, t.pisteType, t.pisteGladed, t.siblings, t.relations, t.lineString, t.polygon)
            }
            lift_structures.forEachIndexed { i, l ->
                mappingLiftStructureQueries.insert(l.id, generationId, i.toLong(), l._name, l.localizedNames, l.capacity, l.type,
                    l.aerialWayOneWay, l.aerialWayHeating, l.aerialWayBubble, l.relations, l.lineString)
            }
            walkways.forEachIndexed { i, w ->
                mappingWalkwayQueries.insert(w.id, generationId, i.toLong(), w.localizedNames, w.highwayOneWay, w.relations, w.lineString)
            }
            staging_areas.forEachIndexed { i, s -> mappingStagingAreaQueries.insert(s.id, generationId, i.toLong(), s.polygon) }
            buildings.forEachIndexed { i, b ->
                mappingBuildingQueries.insert(b.id, generationId, i.toLong(), b._name, b.localizedNames, b.type, b.amenities,
                    b.shops, b.baseId, b.relations, b.polygon)
            }
            ways.forEachIndexed { i, w ->
                mappingWayQueries.insert(w.id, generationId, i.toLong(), w.length, w.cost, w.speed, w.type, w.avoid, w.offRamps,
                    w.difficulty, w.lineString)
            }
            bases.forEachIndexed { i, b ->
                mappingBaseQueries.insert(b.id, generationId, i.toLong(), b.localizedNames, b.amenities, b.shops, b.relations, b.polygon)
            }
            // A gate's point is split into separate latitude and longitude columns; resolveMapping
            // joins them back into a LocationCoordinate2D.
            gates.forEachIndexed { i, g ->
                mappingGateQueries.insert(g.id, generationId, i.toLong(), g.localizedNames, g.type, g.ropeIds, g.relations,
                    g.point.latitude, g.point.longitude)
            }
            // Nodes store their point the same way, next to the buildingId and baseId values they
            // carry.
            nodes.forEachIndexed { i, n ->
                mappingNodeQueries.insert(n.id, generationId, i.toLong(), n.localizedNames, n.amenities, n.shops, n.type,
                    n.buildingId, n.baseId, n.relations, n.point.latitude, n.point.longitude)
            }
            relations.forEachIndexed { i, r -> mappingRelationQueries.insert(r.id, generationId, i.toLong(), r.localizedNames, r.polygon) }
            ropes.forEachIndexed { i, r -> mappingRopeQueries.insert(r.id, generationId, i.toLong(), r.relations, r.lineString) }
            zones.forEachIndexed { i, z -> mappingZoneQueries.insert(z.id, generationId, i.toLong(), z.type, z.relations, z.polygon) }
        }
    }

    /** The stored map [id] with its features in their order, or null when there is none. */
    fun resolveMapping(id: String): ResolvedMapping? = with(database) {
        // executeAsOneOrNull gives null when no mapping row has this id (and throws if more than
        // one does). The return leaves resolveMapping from inside the with block, so no feature
        // table is read in that case.
        val mapping = mappingQueries.selectById(id).executeAsOneOrNull() ?: return null
        // Each feature list is read by the same generation id and rebuilt into its RenriVia type,
        // field for field as upsert wrote it.
        ResolvedMapping(
            id = mapping.id,
            resort = mapping.resort,
            source = mapping.source,
            trails = mappingTrailQueries.selectByMappingId(id).executeAsList().map {
                // A trail whose name column is null comes back with an empty string as its name
                // rather than null.
                RenriVia.Trail(it.id, it.name ?: "", it.localizedNames, it.difficulty, it.pisteArea, it.pisteOneWay, it.pisteType,
                    it.pisteGladed, it.siblings, it.relations, it.lineString, it.polygon)
            },
            liftStructures = mappingLiftStructureQueries.selectByMappingId(id).executeAsList().map {
                RenriVia.LiftStructure(it.id, it.name, it.localizedNames, it.capacity, it.type, it.aerialWayOneWay,
                    it.aerialWayHeating, it.aerialWayBubble, it.relations, it.lineString)
            },
            walkways = mappingWalkwayQueries.selectByMappingId(id).executeAsList().map {
                RenriVia.Walkway(it.id, it.localizedNames, it.highwayOneWay, it.relations, it.lineString)
            },
            stagingAreas = mappingStagingAreaQueries.selectByMappingId(id).executeAsList().map { RenriVia.StagingArea(it.id, it.polygon) },
            buildings = mappingBuildingQueries.selectByMappingId(id).executeAsList().map {
                // A null amenities column reads back as an empty list for buildings; bases and
                // nodes pass their amenities on as stored.
                RenriVia.Building(it.id, it.name, it.localizedNames, it.type, it.amenities ?: emptyList(), it.shops, it.baseId,
                    it.relations, it.polygon)
            },
            ways = mappingWayQueries.selectByMappingId(id).executeAsList().map {
                RenriVia.Way(it.id, it.length, it.cost, it.speed, it.type, it.avoid, it.offRamps, it.difficulty, it.lineString)
            },
            bases = mappingBaseQueries.selectByMappingId(id).executeAsList().map {
                RenriVia.Base(it.id, it.localizedNames, it.amenities, it.shops, it.relations, it.polygon)
            },
            gates = mappingGateQueries.selectByMappingId(id).executeAsList().map {
                RenriVia.Gate(it.id, it.localizedNames, it.type, it.ropeIds, it.relations, LocationCoordinate2D(it.pointLat, it.pointLng))
            },
            nodes = mappingNodeQueries.selectByMappingId(id).executeAsList().map {
                RenriVia.Node(it.id, it.localizedNames, it.amenities, it.shops, it.type, it.buildingId, it.baseId, it.relations,
                    LocationCoordinate2D(it.pointLat, it.pointLng))
            },
            relations = mappingRelationQueries.selectByMappingId(id).executeAsList().map {
                RenriVia.Relation(it.id, it.localizedNames, it.polygon)
            },
            ropes = mappingRopeQueries.selectByMappingId(id).executeAsList().map { RenriVia.Rope(it.id, it.relations, it.lineString) },
            zones = mappingZoneQueries.selectByMappingId(id).executeAsList().map { RenriVia.Zone(it.id, it.type, it.relations, it.polygon) },
        )
    }
}
