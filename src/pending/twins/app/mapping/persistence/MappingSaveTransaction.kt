/*
 * Saves one resort mapping and all of its features, replacing whatever was stored under the same
 * mapping id. MappingSaveTransaction is a function of Transaction. When invoked, it first writes
 * the parent mapping row, then deletes the rows for the id from twelve feature tables, then
 * inserts the supplied lists again in order. Each statement goes through the SqlDriver of the
 * matching query object from MappingQueries, and each is followed by notifyQueries on that same
 * object with the statement's identifier. All deletes run before any insert, and the insert loops
 * reuse the drivers taken during the delete phase.
 */
package app.mapping.persistence

import binding.StringArgBinder
import db.BaseInsertBinder
import db.BuildingInsertBinder
import db.ChangeEmitter
import db.FeatureInsertBinder
import db.GateInsertBinder
import db.LiftStructureInsertBinder
import db.MappingStatementBinder
import app.activity3.MappingTableEmitter
import db.NodeInsertBinder
import db.QueryEmitter
import db.StagingAreaInsertBinder
import db.TrailInsertBinder
import db.WalkwayInsertBinder
import db.WayInsertBinder
import db.ZoneInsertBinder
import driver.SqlDriver
import app.resort.map.Base
import app.resort.map.Building
import app.resort.map.Gate
import app.resort.map.LiftStructure
import app.resort.map.MappingSource
import app.resort.map.Node
import app.resort.map.ParkInfo
import app.resort.map.RelationFeature
import app.resort.map.ResortRouteEvent
import app.resort.map.RopeFeature
import app.resort.map.StagingAreaFeature
import app.resort.map.WayFeature
import app.resort.map.ZoneFeature
import transaction.Transaction

/**
 * Holds everything one save needs: the query objects, the parent row's source, resort and id, and
 * one list per child table. Each list is written in its iteration order, so the caller sets the
 * stored sortOrder by how it orders the list.
 */
class MappingSaveTransaction(
    val queries: MappingQueries,
    val source: MappingSource,
    val resort: String,
    val mappingId: String,
    val trails: ArrayList<ResortRouteEvent>,
    val liftStructures: ArrayList<LiftStructure>,
    val walkways: ArrayList<ParkInfo>,
    val stagingAreas: ArrayList<StagingAreaFeature>,
    val buildings: ArrayList<Building>,
    val ways: ArrayList<WayFeature>,
    val bases: ArrayList<Base>,
    val gates: ArrayList<Gate>,
    val nodes: ArrayList<Node>,
    val relations: ArrayList<RelationFeature>,
    val ropes: ArrayList<RopeFeature>,
    val zones: ArrayList<ZoneFeature>
) : (Transaction) -> Unit {
    /**
     * Statements run one after another with no branching, so a statement that throws ends the
     * method there and later statements are not issued. Each driver is cast to SqlDriver, which
     * throws ClassCastException if a query object holds another driver type.
     */
    override fun invoke(transaction: Transaction) {
        // Upsert the mapping row, then replace all of its child rows.
        val mappingQueries = queries.mappingQueries
        (mappingQueries.driver as SqlDriver).execute(
            -1264483718,
            "UPDATE mapping SET source = ?, resort = ? WHERE id = ?",
            MappingStatementBinder(mappingQueries, source, resort, mappingId)
        )
        // The UPDATE runs first. For an existing row it changes only source and resort and leaves
        // the stored list columns as they were; for a new id it matches zero rows. Its binder gets
        // (queries, source, resort, mappingId), which matches the placeholder order source,
        // resort, id.
        mappingQueries.notifyQueries(-1264483718, MappingTableEmitter(9))
        (mappingQueries.driver as SqlDriver).execute(
            655370271,
            "INSERT OR IGNORE INTO mapping(id, source, resort, trails, liftStructures, walkways, stagingAreas, buildings, ways, bases, gates, nodes, relations, ropes, zones)\nVALUES (?, ?, ?, \"[]\", \"[]\", \"[]\", \"[]\", \"[]\", \"[]\", \"[]\", \"[]\", \"[]\", \"[]\", \"[]\", \"[]\")",
            MappingStatementBinder(mappingId, mappingQueries, source, resort)
        )
        // The INSERT OR IGNORE adds the row for a new id with every list column set to "[]". If
        // the insert would break a uniqueness constraint, it is skipped instead of failing. Its
        // binder gets (mappingId, queries, source, resort) for the placeholders id, source,
        // resort. Example: saving id m1 twice inserts on the first save; on the second save the
        // UPDATE changes source and resort.
        mappingQueries.notifyQueries(655370271, MappingTableEmitter(10))

        // From here, each child table is cleared for this mapping id. The deletes must come before
        // the inserts below, or a second save of the same id would add rows beside the old ones
        // instead of replacing them.
        val trailQueries = queries.trailQueries
        // The driver is kept in a local because the trail insert loop further down reuses it. The
        // same holds for every other driver taken in this phase.
        val trailDriver = trailQueries.driver as SqlDriver
        trailDriver.execute(422064566, "DELETE FROM mappingTrail WHERE mappingId = ?", StringArgBinder(mappingId, 23))
        // The notify always follows its statement with the same identifier, and it runs even when
        // the delete removed no rows.
        trailQueries.notifyQueries(422064566, MappingTableEmitter(23))
        val liftStructureQueries = queries.liftStructureQueries
        val liftStructureDriver = liftStructureQueries.driver as SqlDriver
        liftStructureDriver.execute(-469266604, "DELETE FROM mappingLiftStructure WHERE mappingId = ?", StringArgBinder(mappingId, 18))
        liftStructureQueries.notifyQueries(-469266604, MappingTableEmitter(3))
        val walkwayQueries = queries.walkwayQueries
        val walkwayDriver = walkwayQueries.driver as SqlDriver
        walkwayDriver.execute(1255595638, "DELETE FROM mappingWalkway WHERE mappingId = ?", StringArgBinder(mappingId, 24))
        walkwayQueries.notifyQueries(1255595638, MappingTableEmitter(27))
        val stagingAreaQueries = queries.stagingAreaQueries
        val stagingAreaDriver = stagingAreaQueries.driver as SqlDriver
        stagingAreaDriver.execute(1585276756, "DELETE FROM mappingStagingArea WHERE mappingId = ?", StringArgBinder(mappingId, 22))
        stagingAreaQueries.notifyQueries(1585276756, MappingTableEmitter(20))
        val buildingQueries = queries.buildingQueries
        val buildingDriver = buildingQueries.driver as SqlDriver
        buildingDriver.execute(611711906, "DELETE FROM mappingBuilding WHERE mappingId = ?", StringArgBinder(mappingId, 16))
        buildingQueries.notifyQueries(611711906, QueryEmitter(27))
        val wayQueries = queries.wayQueries
        val wayDriver = wayQueries.driver as SqlDriver
        wayDriver.execute(1718796589, "DELETE FROM mappingWay WHERE mappingId = ?", StringArgBinder(mappingId, 25))
        wayQueries.notifyQueries(1718796589, MappingTableEmitter(29))
        val baseQueries = queries.baseQueries
        val baseDriver = baseQueries.driver as SqlDriver
        baseDriver.execute(925430309, "DELETE FROM mappingBase WHERE mappingId = ?", StringArgBinder(mappingId, 15))
        baseQueries.notifyQueries(925430309, QueryEmitter(23))
        val gateQueries = queries.gateQueries
        val gateDriver = gateQueries.driver as SqlDriver
        gateDriver.execute(374082667, "DELETE FROM mappingGate WHERE mappingId = ?", StringArgBinder(mappingId, 17))
        gateQueries.notifyQueries(374082667, MappingTableEmitter(0))
        val nodeQueries = queries.nodeQueries
        val nodeDriver = nodeQueries.driver as SqlDriver
        nodeDriver.execute(-660970604, "DELETE FROM mappingNode WHERE mappingId = ?", StringArgBinder(mappingId, 19))
        nodeQueries.notifyQueries(-660970604, MappingTableEmitter(5))
        val relationQueries = queries.relationQueries
        val relationDriver = relationQueries.driver as SqlDriver
        relationDriver.execute(2128539994, "DELETE FROM mappingRelation WHERE mappingId = ?", StringArgBinder(mappingId, 20))
        relationQueries.notifyQueries(2128539994, MappingTableEmitter(14))
        val ropeQueries = queries.ropeQueries
        val ropeDriver = ropeQueries.driver as SqlDriver
        ropeDriver.execute(1672398500, "DELETE FROM mappingRope WHERE mappingId = ?", StringArgBinder(mappingId, 21))
        ropeQueries.notifyQueries(1672398500, MappingTableEmitter(17))
        val zoneQueries = queries.zoneQueries
        val zoneDriver = zoneQueries.driver as SqlDriver
        zoneDriver.execute(-254936022, "DELETE FROM mappingZone WHERE mappingId = ?", StringArgBinder(mappingId, 26))
        // At this point none of the twelve child tables holds rows for mappingId. So a table whose
        // list below is empty stays empty for this mapping.
        zoneQueries.notifyQueries(-254936022, ChangeEmitter(3))

        // Each trail becomes one row whose sortOrder is its list index, so reading by sortOrder
        // gives back the list order. For example, three trails get sortOrder 0, 1 and 2. The
        // binder receives trailQueries among the values, so its argument order is not the column
        // order.
        trails.forEachIndexed { index, element ->
            trailDriver.execute(
                -1403411030,
                "INSERT INTO mappingTrail(id, mappingId, sortOrder, name, localizedNames, difficulty, pisteArea, pisteOneWay, pisteType, pisteGladed, siblings, relations, lineString, polygon)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                TrailInsertBinder(
                    element.id,
                    mappingId,
                    index.toLong(),
                    element.name,
                    element.localizedNames,
                    trailQueries,
                    element.difficulty,
                    element.pisteArea,
                    element.pisteOneWay,
                    element.pisteType,
                    element.pisteGladed,
                    element.siblings,
                    element.relations,
                    element.lineString,
                    element.polygon,
                )
            )
            // The notification fires once per inserted row, so n trails give n notifications. An
            // empty list gives none here, leaving only the delete's notification.
            trailQueries.notifyQueries(-1403411030, MappingTableEmitter(24))
        }
        // Lift structures use the same index-as-sortOrder scheme. This is a plain INSERT without
        // OR IGNORE, so a duplicate that breaks a table constraint is not silently skipped the way
        // the parent row's insert is.
        liftStructures.forEachIndexed { index, element ->
            liftStructureDriver.execute(
                -1985175860,
                "INSERT INTO mappingLiftStructure(id, mappingId, sortOrder, name, localizedNames, capacity, type, aerialWayOneWay, aerialWayHeating, aerialWayBubble, relations, lineString)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                LiftStructureInsertBinder(
                    element.id,
                    mappingId,
                    index.toLong(),
                    element.name,
                    element.localizedNames,
                    liftStructureQueries,
                    element.capacity,
                    element.type,
                    element.aerialWayOneWay,
                    element.aerialWayHeating,
                    element.aerialWayBubble,
                    element.relations,
                    element.lineString,
                )
            )
            liftStructureQueries.notifyQueries(-1985175860, MappingTableEmitter(2))
        }
        // Walkways have no name column, only localizedNames. The binder gets walkwayQueries after
        // relations, near the end of its arguments.
        walkways.forEachIndexed { index, element ->
            walkwayDriver.execute(
                1561817322,
                "INSERT INTO mappingWalkway(id, mappingId, sortOrder, localizedNames, highwayOneWay, relations, lineString)\nVALUES (?, ?, ?, ?, ?, ?, ?)",
                WalkwayInsertBinder(
                    element.id,
                    mappingId,
                    index.toLong(),
                    element.localizedNames,
                    element.highwayOneWay,
                    element.relations,
                    walkwayQueries,
                    element.lineString,
                )
            )
            walkwayQueries.notifyQueries(1561817322, MappingTableEmitter(26))
        }
        // Staging areas store only id, mappingId, sortOrder and polygon.
        stagingAreas.forEachIndexed { index, element ->
            stagingAreaDriver.execute(
                -26360116,
                "INSERT INTO mappingStagingArea(id, mappingId, sortOrder, polygon)\nVALUES (?, ?, ?, ?)",
                StagingAreaInsertBinder(
                    element.id,
                    mappingId,
                    index.toLong(),
                    stagingAreaQueries,
                    element.polygon,
                )
            )
            stagingAreaQueries.notifyQueries(-26360116, MappingTableEmitter(21))
        }
        // baseId is copied from the element as given, next to its name, type, amenities, shops,
        // relations and polygon.
        buildings.forEachIndexed { index, element ->
            buildingDriver.execute(
                -1907960002,
                "INSERT INTO mappingBuilding(id, mappingId, sortOrder, name, localizedNames, type, amenities, shops, baseId, relations, polygon)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                BuildingInsertBinder(
                    element.id,
                    mappingId,
                    index.toLong(),
                    element.name,
                    element.localizedNames,
                    buildingQueries,
                    element.type,
                    element.amenities,
                    element.shops,
                    element.baseId,
                    element.relations,
                    element.polygon,
                )
            )
            buildingQueries.notifyQueries(-1907960002, QueryEmitter(26))
        }
        // Ways store length, cost, speed, type, avoid, offRamps and difficulty with the
        // lineString. wayQueries sits between type and avoid in the binder arguments.
        ways.forEachIndexed { index, element ->
            wayDriver.execute(
                -1305601389,
                "INSERT INTO mappingWay(id, mappingId, sortOrder, length, cost, speed, type, avoid, offRamps, difficulty, lineString)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                WayInsertBinder(
                    element.id,
                    mappingId,
                    index.toLong(),
                    element.length,
                    element.cost,
                    element.speed,
                    element.type,
                    wayQueries,
                    element.avoid,
                    element.offRamps,
                    element.difficulty,
                    element.lineString,
                )
            )
            wayQueries.notifyQueries(-1305601389, ChangeEmitter(0))
        }
        // Bases store localizedNames, amenities, shops, relations and polygon. As in every loop,
        // the row's mappingId is this save's id and not a value read from the element.
        bases.forEachIndexed { index, element ->
            baseDriver.execute(
                -1100163941,
                "INSERT INTO mappingBase(id, mappingId, sortOrder, localizedNames, amenities, shops, relations, polygon)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                BaseInsertBinder(
                    element.id,
                    mappingId,
                    index.toLong(),
                    baseQueries,
                    element.localizedNames,
                    element.amenities,
                    element.shops,
                    element.relations,
                    element.polygon,
                )
            )
            baseQueries.notifyQueries(-1100163941, QueryEmitter(24))
        }
        // A gate's point is split into two columns: point.latitude goes to pointLat and
        // point.longitude goes to pointLng. ropeIds and relations are passed on from the element.
        gates.forEachIndexed { index, element ->
            gateDriver.execute(
                796092949,
                "INSERT INTO mappingGate(id, mappingId, sortOrder, localizedNames, type, ropeIds, relations, pointLat, pointLng)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                GateInsertBinder(
                    element.id,
                    mappingId,
                    index.toLong(),
                    element.localizedNames,
                    gateQueries,
                    element.type,
                    element.ropeIds,
                    element.relations,
                    element.point.latitude,
                    element.point.longitude
                )
            )
            gateQueries.notifyQueries(796092949, QueryEmitter(29))
        }
        // Nodes also split point into pointLat and pointLng. They carry both buildingId and baseId
        // from the element.
        nodes.forEachIndexed { index, element ->
            nodeDriver.execute(
                -325848436,
                "INSERT INTO mappingNode(id, mappingId, sortOrder, localizedNames, amenities, shops, type, buildingId, baseId, relations, pointLat, pointLng)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                NodeInsertBinder(
                    element.id,
                    mappingId,
                    index.toLong(),
                    nodeQueries,
                    element.localizedNames,
                    element.amenities,
                    element.shops,
                    element.type,
                    element.buildingId,
                    element.baseId,
                    element.relations,
                    element.point.latitude,
                    element.point.longitude
                )
            )
            nodeQueries.notifyQueries(-325848436, MappingTableEmitter(6))
        }
        // Relations and ropes both use FeatureInsertBinder with different value arguments.
        // Relations pass localizedNames and polygon, and ropes pass relations and lineString, each
        // matching its own column list.
        relations.forEachIndexed { index, element ->
            relationDriver.execute(
                -857848698,
                "INSERT INTO mappingRelation(id, mappingId, sortOrder, localizedNames, polygon)\nVALUES (?, ?, ?, ?, ?)",
                FeatureInsertBinder(
                    element.id,
                    mappingId,
                    index.toLong(),
                    relationQueries,
                    element.localizedNames,
                    element.polygon,
                )
            )
            relationQueries.notifyQueries(-857848698, MappingTableEmitter(15))
        }
        ropes.forEachIndexed { index, element ->
            ropeDriver.execute(
                -799090308,
                "INSERT INTO mappingRope(id, mappingId, sortOrder, relations, lineString)\nVALUES (?, ?, ?, ?, ?)",
                FeatureInsertBinder(
                    element.id,
                    mappingId,
                    index.toLong(),
                    ropeQueries,
                    element.relations,
                    element.lineString,
                )
            )
            ropeQueries.notifyQueries(-799090308, MappingTableEmitter(18))
        }
        // Zones are inserted last. Once this loop finishes without a throw, each child table
        // holds, for this mapping id, one row per element of the matching list.
        zones.forEachIndexed { index, element ->
            zoneDriver.execute(
                -806757450,
                "INSERT INTO mappingZone(id, mappingId, sortOrder, type, relations, polygon)\nVALUES (?, ?, ?, ?, ?, ?)",
                ZoneInsertBinder(
                    element.id,
                    mappingId,
                    index.toLong(),
                    zoneQueries,
                    element.type,
                    element.relations,
                    element.polygon,
                )
            )
            zoneQueries.notifyQueries(-806757450, ChangeEmitter(2))
        }
    }
}
