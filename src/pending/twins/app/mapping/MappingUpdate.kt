/*
 * Replaces the stored content of one mapping in a single call. It writes the mapping row's source
 * and resort, and creates that row if it is missing. It then deletes every feature row tagged with
 * the mapping id across twelve tables and reinserts each list passed to the constructor. The query
 * holder and the feature lists are captured at construction, and invoke runs the whole sequence
 * when handed a TransactionScope. Each statement goes through the matching holder's driver and is
 * followed by notifyQueries naming the table it touched, so listeners on that table learn of the
 * change.
 */
package app.mapping

import app.db.TransactionScope
import app.resort.model.Base
import app.resort.model.Building
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.Node2
import app.resort.model.Relation
import app.resort.model.Rope
import app.resort.model.StagingArea
import app.resort.model.Trail
import app.resort.model.Walkway
import app.resort.model.Way
import app.resort.model.Zone

/**
 * Each constructor list is written in iteration order, so the caller's ordering becomes sortOrder.
 * An empty list just leaves that feature table with no rows for mappingId once the deletes have
 * run.
 */
class MappingUpdate (
    private val queries: MappingQueries,
    private val source: MappingSource,
    private val resort: String,
    private val mappingId: String,
    private val trails: ArrayList<Trail>,
    private val liftStructures: ArrayList<LiftStructure>,
    private val walkways: ArrayList<Walkway>,
    private val stagingAreas: ArrayList<StagingArea>,
    private val buildings: ArrayList<Building>,
    private val ways: ArrayList<Way>,
    private val bases: ArrayList<Base>,
    private val gates: ArrayList<Gate>,
    private val nodes: ArrayList<Node2>,
    private val relations: ArrayList<Relation>,
    private val ropes: ArrayList<Rope>,
    private val zones: ArrayList<Zone>
) : Function1<TransactionScope, Unit> {
    /**
     * The statements run in a fixed order: update, insert-or-ignore, twelve deletes, then the
     * inserts for each feature type. The deletes must come before the inserts; otherwise the rows
     * just added would be removed again. If a statement throws, the remaining steps are skipped,
     * and whether the earlier ones are undone depends on the transaction the caller runs this in.
     */
    override fun invoke(p1: TransactionScope) {
        // Updating first and inserting with OR IGNORE afterwards acts as an upsert. For an
        // existing id, the update rewrites source and resort and the insert is skipped. For a new
        // id, the update matches no row and the insert creates it.
        queries.mappingQueries.driver.execute(
            -1264483718,
            "UPDATE mapping SET source = ?, resort = ? WHERE id = ?",
        ) {
            // source is a MappingSource, so the mapping adapter's sourceAdapter turns it into text
            // before binding. Binding indices start at 0 and follow the order of the ?
            // placeholders.
            bindString(0, queries.mappingQueries.mappingAdapter.sourceAdapter.encode(source))
            bindString(1, resort)
            bindString(2, mappingId)
        }
        // The number passed to execute is passed here too, and the emitted name is the table just
        // written, which is how listeners on mapping learn of the change.
        queries.mappingQueries.notifyQueries(-1264483718) { emit -> emit("mapping") }

        // Creates the mapping row with empty feature lists when it does not exist yet.
        queries.mappingQueries.driver.execute(
            655370271,
            "INSERT OR IGNORE INTO mapping(id, source, resort, trails, liftStructures, walkways, stagingAreas, buildings, ways, bases, gates, nodes, relations, ropes, zones)\nVALUES (?, ?, ?, \"[]\", \"[]\", \"[]\", \"[]\", \"[]\", \"[]\", \"[]\", \"[]\", \"[]\", \"[]\", \"[]\", \"[]\")",
        ) {
            // Only id, source and resort are bound. The twelve feature list columns take fixed
            // empty-list values from the SQL text, and when the row already exists those columns
            // keep what they held.
            bindString(0, mappingId)
            bindString(1, queries.mappingQueries.mappingAdapter.sourceAdapter.encode(source))
            bindString(2, resort)
        }
        // This runs whether or not the insert was ignored, since the result of execute is not
        // checked.
        queries.mappingQueries.notifyQueries(655370271) { emit -> emit("mapping") }

        // Old features of this mapping are removed before the new ones are inserted.
        queries.trailQueries.driver.execute(422064566, "DELETE FROM mappingTrail WHERE mappingId = ?") {
            // Each delete is keyed only on mappingId, so rows of other mappings in the same table
            // stay untouched.
            bindString(0, mappingId)
        }
        // The same delete-then-notify pair repeats for each of the twelve feature tables, all
        // driven by the one mappingId. After this block, no feature row from an earlier write of
        // this mapping remains.
        queries.trailQueries.notifyQueries(422064566) { emit -> emit("mappingTrail") }
        queries.liftStructureQueries.driver.execute(-469266604, "DELETE FROM mappingLiftStructure WHERE mappingId = ?") {
            bindString(0, mappingId)
        }
        queries.liftStructureQueries.notifyQueries(-469266604) { emit -> emit("mappingLiftStructure") }
        queries.walkwayQueries.driver.execute(1255595638, "DELETE FROM mappingWalkway WHERE mappingId = ?") {
            bindString(0, mappingId)
        }
        queries.walkwayQueries.notifyQueries(1255595638) { emit -> emit("mappingWalkway") }
        queries.stagingAreaQueries.driver.execute(1585276756, "DELETE FROM mappingStagingArea WHERE mappingId = ?") {
            bindString(0, mappingId)
        }
        queries.stagingAreaQueries.notifyQueries(1585276756) { emit -> emit("mappingStagingArea") }

        queries.buildingQueries.driver.execute(611711906, "DELETE FROM mappingBuilding WHERE mappingId = ?") {
            bindString(0, mappingId)
        }
        queries.buildingQueries.notifyQueries(611711906) { emit -> emit("mappingBuilding") }
        queries.wayQueries.driver.execute(1718796589, "DELETE FROM mappingWay WHERE mappingId = ?") {
            bindString(0, mappingId)
        }
        queries.wayQueries.notifyQueries(1718796589) { emit -> emit("mappingWay") }
        queries.baseQueries.driver.execute(925430309, "DELETE FROM mappingBase WHERE mappingId = ?") {
            bindString(0, mappingId)
        }
        queries.baseQueries.notifyQueries(925430309) { emit -> emit("mappingBase") }
        queries.gateQueries.driver.execute(374082667, "DELETE FROM mappingGate WHERE mappingId = ?") {
            bindString(0, mappingId)
        }
        queries.gateQueries.notifyQueries(374082667) { emit -> emit("mappingGate") }
        queries.nodeQueries.driver.execute(-660970604, "DELETE FROM mappingNode WHERE mappingId = ?") {
            bindString(0, mappingId)
        }
        queries.nodeQueries.notifyQueries(-660970604) { emit -> emit("mappingNode") }
        queries.relationQueries.driver.execute(2128539994, "DELETE FROM mappingRelation WHERE mappingId = ?") {
            bindString(0, mappingId)
        }
        queries.relationQueries.notifyQueries(2128539994) { emit -> emit("mappingRelation") }
        queries.ropeQueries.driver.execute(1672398500, "DELETE FROM mappingRope WHERE mappingId = ?") {
            bindString(0, mappingId)
        }
        queries.ropeQueries.notifyQueries(1672398500) { emit -> emit("mappingRope") }
        queries.zoneQueries.driver.execute(-254936022, "DELETE FROM mappingZone WHERE mappingId = ?") {
            bindString(0, mappingId)
        }
        queries.zoneQueries.notifyQueries(-254936022) { emit -> emit("mappingZone") }

        // withIndex pairs each trail with its 0-based position, which becomes sortOrder. For
        // example, three trails yield sortOrder 0, 1 and 2. Because the old rows were just
        // deleted, the numbering restarts at 0 on every call.
        for ((index, value) in this.trails.withIndex()) {
            queries.trailQueries.driver.execute(
                -1403411030,
                "INSERT INTO mappingTrail(id, mappingId, sortOrder, name, localizedNames, difficulty, pisteArea, pisteOneWay, pisteType, pisteGladed, siblings, relations, lineString, polygon)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            ) {
                // The adapter on the trail query holder encodes the structured fields into
                // strings, while the plain string fields are bound as they are.
                val adapter = queries.trailQueries.mappingTrailAdapter
                bindString(0, value.id)
                bindString(1, mappingId)
                bindLong(2, index.toLong())
                bindString(3, value.name)
                // For nullable fields, the encoder runs only inside let, so a null localizedNames
                // is bound as null instead of being passed to encode. siblings and relations below
                // follow the same rule.
                bindString(4, value.localizedNames?.let { adapter.localizedNamesAdapter.encode(it) })
                bindString(5, adapter.difficultyAdapter.encode(value.difficulty))
                bindString(6, value.pisteArea)
                bindString(7, value.pisteOneWay)
                bindString(8, value.pisteType)
                bindString(9, value.pisteGladed)
                bindString(10, value.siblings?.let { adapter.siblingsAdapter.encode(it) })
                bindString(11, value.relations?.let { adapter.relationsAdapter.encode(it) })
                // lineString and polygon are handed to their adapters directly, without the let
                // guard used for the optional fields.
                bindString(12, adapter.lineStringAdapter.encode(value.lineString))
                bindString(13, adapter.polygonAdapter.encode(value.polygon))
            }
            // Notification happens once per inserted row, so a list of n trails notifies
            // mappingTrail listeners n times.
            queries.trailQueries.notifyQueries(-1403411030) { emit -> emit("mappingTrail") }
        }

        for ((index, value) in this.liftStructures.withIndex()) {
            queries.liftStructureQueries.driver.execute(
                -1985175860,
                "INSERT INTO mappingLiftStructure(id, mappingId, sortOrder, name, localizedNames, capacity, type, aerialWayOneWay, aerialWayHeating, aerialWayBubble, relations, lineString)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            ) {
                val adapter = queries.liftStructureQueries.mappingLiftStructureAdapter
                bindString(0, value.id)
                bindString(1, mappingId)
                bindLong(2, index.toLong())
                bindString(3, value.name)
                bindString(4, value.localizedNames?.let { adapter.localizedNamesAdapter.encode(it) })
                // capacity is converted with toLong because bindLong takes a Long.
                bindLong(5, value.capacity.toLong())
                bindString(6, adapter.typeAdapter.encode(value.type))
                bindString(7, value.aerialWayOneWay)
                bindString(8, value.aerialWayHeating)
                bindString(9, value.aerialWayBubble)
                bindString(10, value.relations?.let { adapter.relationsAdapter.encode(it) })
                bindString(11, adapter.lineStringAdapter.encode(value.lineString))
            }
            queries.liftStructureQueries.notifyQueries(-1985175860) { emit -> emit("mappingLiftStructure") }
        }

        for ((index, value) in this.walkways.withIndex()) {
            queries.walkwayQueries.driver.execute(
                1561817322,
                "INSERT INTO mappingWalkway(id, mappingId, sortOrder, localizedNames, highwayOneWay, relations, lineString)\nVALUES (?, ?, ?, ?, ?, ?, ?)",
            ) {
                // Walkways have no name column; only localizedNames, highwayOneWay, relations and
                // the encoded line are stored beyond the key fields.
                val adapter = queries.walkwayQueries.mappingWalkwayAdapter
                bindString(0, value.id)
                bindString(1, mappingId)
                bindLong(2, index.toLong())
                bindString(3, value.localizedNames?.let { adapter.localizedNamesAdapter.encode(it) })
                bindString(4, value.highwayOneWay)
                bindString(5, value.relations?.let { adapter.relationsAdapter.encode(it) })
                bindString(6, adapter.lineStringAdapter.encode(value.lineString))
            }
            queries.walkwayQueries.notifyQueries(1561817322) { emit -> emit("mappingWalkway") }
        }

        for ((index, value) in this.stagingAreas.withIndex()) {
            queries.stagingAreaQueries.driver.execute(
                -26360116,
                "INSERT INTO mappingStagingArea(id, mappingId, sortOrder, polygon)\nVALUES (?, ?, ?, ?)",
            ) {
                val adapter = queries.stagingAreaQueries.mappingStagingAreaAdapter
                bindString(0, value.id)
                bindString(1, mappingId)
                bindLong(2, index.toLong())
                // A staging area stores nothing beyond id, mappingId, sortOrder and its encoded
                // polygon.
                bindString(3, adapter.polygonAdapter.encode(value.polygon))
            }
            queries.stagingAreaQueries.notifyQueries(-26360116) { emit -> emit("mappingStagingArea") }
        }

        for ((index, value) in this.buildings.withIndex()) {
            queries.buildingQueries.driver.execute(
                -1907960002,
                "INSERT INTO mappingBuilding(id, mappingId, sortOrder, name, localizedNames, type, amenities, shops, baseId, relations, polygon)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            ) {
                val adapter = queries.buildingQueries.mappingBuildingAdapter
                bindString(0, value.id)
                bindString(1, mappingId)
                bindLong(2, index.toLong())
                bindString(3, value.name)
                bindString(4, value.localizedNames?.let { adapter.localizedNamesAdapter.encode(it) })
                bindString(5, adapter.typeAdapter.encode(value.type))
                bindString(6, value.amenities?.let { adapter.amenitiesAdapter.encode(it) })
                bindString(7, value.shops?.let { adapter.shopsAdapter.encode(it) })
                // baseId is bound as given, and nothing here checks it against the bases list
                // written further down.
                bindString(8, value.baseId)
                bindString(9, value.relations?.let { adapter.relationsAdapter.encode(it) })
                bindString(10, adapter.polygonAdapter.encode(value.polygon))
            }
            queries.buildingQueries.notifyQueries(-1907960002) { emit -> emit("mappingBuilding") }
        }

        for ((index, value) in this.ways.withIndex()) {
            queries.wayQueries.driver.execute(
                -1305601389,
                "INSERT INTO mappingWay(id, mappingId, sortOrder, length, cost, speed, type, avoid, offRamps, difficulty, lineString)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            ) {
                val adapter = queries.wayQueries.mappingWayAdapter
                bindString(0, value.id)
                bindString(1, mappingId)
                bindLong(2, index.toLong())
                // length, cost and speed are bound as doubles, while avoid and difficulty are
                // converted with toLong for bindLong.
                bindDouble(3, value.length)
                bindDouble(4, value.cost)
                bindDouble(5, value.speed)
                bindString(6, value.type)
                bindLong(7, value.avoid.toLong())
                // offRamps is encoded with no null guard, unlike the optional trail fields.
                bindString(8, adapter.offRampsAdapter.encode(value.offRamps))
                bindLong(9, value.difficulty.toLong())
                bindString(10, adapter.lineStringAdapter.encode(value.lineString))
            }
            queries.wayQueries.notifyQueries(-1305601389) { emit -> emit("mappingWay") }
        }

        for ((index, value) in this.bases.withIndex()) {
            queries.baseQueries.driver.execute(
                -1100163941,
                "INSERT INTO mappingBase(id, mappingId, sortOrder, localizedNames, amenities, shops, relations, polygon)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?)",
            ) {
                val adapter = queries.baseQueries.mappingBaseAdapter
                bindString(0, value.id)
                bindString(1, mappingId)
                bindLong(2, index.toLong())
                // Unlike trails, bases pass localizedNames, amenities, shops and relations
                // straight to their encoders with no let guard.
                bindString(3, adapter.localizedNamesAdapter.encode(value.localizedNames))
                bindString(4, adapter.amenitiesAdapter.encode(value.amenities))
                bindString(5, adapter.shopsAdapter.encode(value.shops))
                bindString(6, adapter.relationsAdapter.encode(value.relations))
                bindString(7, adapter.polygonAdapter.encode(value.polygon))
            }
            queries.baseQueries.notifyQueries(-1100163941) { emit -> emit("mappingBase") }
        }

        for ((index, value) in this.gates.withIndex()) {
            queries.gateQueries.driver.execute(
                796092949,
                "INSERT INTO mappingGate(id, mappingId, sortOrder, localizedNames, type, ropeIds, relations, pointLat, pointLng)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
            ) {
                val adapter = queries.gateQueries.mappingGateAdapter
                bindString(0, value.id)
                bindString(1, mappingId)
                bindLong(2, index.toLong())
                bindString(3, value.localizedNames?.let { adapter.localizedNamesAdapter.encode(it) })
                bindString(4, adapter.typeAdapter.encode(value.type))
                bindString(5, adapter.ropeIdsAdapter.encode(value.ropeIds))
                bindString(6, adapter.relationsAdapter.encode(value.relations))
                // The gate's point is split into two double columns, latitude then longitude,
                // instead of being encoded as one value.
                bindDouble(7, value.point.lat)
                bindDouble(8, value.point.lng)
            }
            queries.gateQueries.notifyQueries(796092949) { emit -> emit("mappingGate") }
        }

        for ((index, value) in this.nodes.withIndex()) {
            queries.nodeQueries.driver.execute(
                -325848436,
                "INSERT INTO mappingNode(id, mappingId, sortOrder, localizedNames, amenities, shops, type, buildingId, baseId, relations, pointLat, pointLng)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            ) {
                val adapter = queries.nodeQueries.mappingNodeAdapter
                bindString(0, value.id)
                bindString(1, mappingId)
                bindLong(2, index.toLong())
                bindString(3, adapter.localizedNamesAdapter.encode(value.localizedNames))
                bindString(4, adapter.amenitiesAdapter.encode(value.amenities))
                bindString(5, adapter.shopsAdapter.encode(value.shops))
                bindString(6, adapter.typeAdapter.encode(value.type))
                // buildingId and baseId are bound as given, with no check against the buildings or
                // bases written in this call.
                bindString(7, value.buildingId)
                bindString(8, value.baseId)
                bindString(9, adapter.relationsAdapter.encode(value.relations))
                bindDouble(10, value.point.lat)
                bindDouble(11, value.point.lng)
            }
            queries.nodeQueries.notifyQueries(-325848436) { emit -> emit("mappingNode") }
        }

        for ((index, value) in this.relations.withIndex()) {
            queries.relationQueries.driver.execute(
                -857848698,
                "INSERT INTO mappingRelation(id, mappingId, sortOrder, localizedNames, polygon)\nVALUES (?, ?, ?, ?, ?)",
            ) {
                val adapter = queries.relationQueries.mappingRelationAdapter
                bindString(0, value.id)
                bindString(1, mappingId)
                bindLong(2, index.toLong())
                // Relations store only localizedNames and a polygon, both encoded without a null
                // guard.
                bindString(3, adapter.localizedNamesAdapter.encode(value.localizedNames))
                bindString(4, adapter.polygonAdapter.encode(value.polygon))
            }
            queries.relationQueries.notifyQueries(-857848698) { emit -> emit("mappingRelation") }
        }

        for ((index, value) in this.ropes.withIndex()) {
            queries.ropeQueries.driver.execute(
                -799090308,
                "INSERT INTO mappingRope(id, mappingId, sortOrder, relations, lineString)\nVALUES (?, ?, ?, ?, ?)",
            ) {
                val adapter = queries.ropeQueries.mappingRopeAdapter
                bindString(0, value.id)
                bindString(1, mappingId)
                bindLong(2, index.toLong())
                // Ropes encode relations without a let guard, whereas zones below guard theirs.
                bindString(3, adapter.relationsAdapter.encode(value.relations))
                bindString(4, adapter.lineStringAdapter.encode(value.lineString))
            }
            queries.ropeQueries.notifyQueries(-799090308) { emit -> emit("mappingRope") }
        }

        for ((index, value) in this.zones.withIndex()) {
            queries.zoneQueries.driver.execute(
                -806757450,
                "INSERT INTO mappingZone(id, mappingId, sortOrder, type, relations, polygon)\nVALUES (?, ?, ?, ?, ?, ?)",
            ) {
                val adapter = queries.zoneQueries.mappingZoneAdapter
                bindString(0, value.id)
                bindString(1, mappingId)
                bindLong(2, index.toLong())
                bindString(3, adapter.typeAdapter.encode(value.type))
                // A null relations list on a zone is bound as null instead of being encoded.
                bindString(4, value.relations?.let { adapter.relationsAdapter.encode(it) })
                bindString(5, adapter.polygonAdapter.encode(value.polygon))
            }
            // This is the last statement of invoke. Nothing is returned, so the caller sees a
            // failure only as an exception thrown by one of the statements above.
            queries.zoneQueries.notifyQueries(-806757450) { emit -> emit("mappingZone") }
        }
    }
}
