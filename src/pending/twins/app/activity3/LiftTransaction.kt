/*
 * One callable object carries out either of two database writes, and the constructor used decides
 * which one. Both constructors fill the same fields, but each field means something different in
 * each kind. invoke therefore casts the fields back to the types its branch expects. Kind 0 must
 * be given the SqlStatement it fills. Kind 1 must be given a Transaction and then runs its own two
 * statements through the driver. After each statement it notifies listeners on the "lift" table.
 */
package app.activity3

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames
import json.JsonListAdapter
import app.model.LiftType
import runtime.Transaction
import sql.SqlStatement
import transacter.ActivityDatabase

/**
 * Kind 0 binds a mapping base row; kind 1 updates a lift and then inserts it if it does not exist yet.
 */
internal class LiftTransaction : (Any?) -> Unit {
    /**
     * Set only by the constructors: 1 for the LiftQueries one and 0 for the MappingBaseQueries
     * one. Any value other than 0 takes the lift branch in invoke.
     */
    private val kind: Int
    private val database: ActivityDatabase
    private val name: String
    private val resort: String
    /**
     * Holds a LiftType in kind 1 and a LocalizedNames in kind 0, so casting it in the other branch
     * would throw.
     */
    private val typeOrNames: Any
    private val capacity: Long
    /**
     * In kind 0, startPoint, endPoint and id hold the lists bound as shops, relations and polygon.
     * In kind 1 they hold the two coordinates and the lift's id string.
     */
    private val startPoint: Any
    private val endPoint: Any
    private val pivots: List<*>
    private val id: Any

    constructor(
        capacity: Long,
        startPoint: LocationCoordinate2D,
        endPoint: LocationCoordinate2D,
        typeOrNames: LiftType,
        name: String,
        resort: String,
        id: String,
        pivots: List<*>,
        database: LiftQueries,
    ) {
        this.kind = 1
        this.database = database
        this.name = name
        this.resort = resort
        this.typeOrNames = typeOrNames
        this.capacity = capacity
        this.startPoint = startPoint
        this.endPoint = endPoint
        this.pivots = pivots
        this.id = id
    }

    constructor(
        name: String,
        resort: String,
        capacity: Long,
        database: MappingBaseQueries,
        typeOrNames: LocalizedNames,
        pivots: List<*>,
        startPoint: List<*>,
        endPoint: List<*>,
        id: List<*>,
    ) {
        this.kind = 0
        this.name = name
        this.resort = resort
        this.capacity = capacity
        this.database = database
        this.typeOrNames = typeOrNames
        this.pivots = pivots
        this.startPoint = startPoint
        this.endPoint = endPoint
        this.id = id
    }

    /**
     * Calling this with the wrong argument type for the kind, such as a Transaction for kind 0,
     * fails with ClassCastException at the cast.
     */
    override fun invoke(value: Any?): Unit {
        when (kind) {
            0 -> {
                val queries = database as MappingBaseQueries
                val names = typeOrNames as LocalizedNames
                val shops = startPoint as List<*>
                val relations = endPoint as List<*>
                val polygon = id as List<*>
                val statement = value as SqlStatement
                // Bind positions start at 0 and follow the statement's eight placeholders in
                // order, so reordering these calls shifts values into the wrong columns.
                statement.bindString(0, name)
                statement.bindString(1, resort)
                statement.bindLong(2, capacity)
                // Each list and names column goes through its own adapter from mappingBaseAdapter,
                // and the adapter's result is cast to the type of its bind call.
                statement.bindString(3, (queries.mappingBaseAdapter.firstAdapter as LocalizedNamesAdapter).serializeNames(names) as String?)
                val adapters = queries.mappingBaseAdapter
                statement.bindString(4, (adapters.secondAdapter as JsonListAdapter).encode(pivots) as String?)
                statement.bindString(5, (adapters.thirdAdapter as JsonListAdapter).encode(shops) as String?)
                statement.bindString(6, (adapters.fourthAdapter as ListColumnAdapter).encodeValue(relations) as String?)
                // Unlike the other list columns, the polygon is serialized to bytes and bound as a
                // blob.
                statement.bindBytes(7, (adapters.fifthAdapter as ValueAdapter).serialize(polygon) as ByteArray?)
            }
            else -> {
                val liftQueries = database as LiftQueries
                val type = typeOrNames as LiftType
                val start = startPoint as LocationCoordinate2D
                val end = endPoint as LocationCoordinate2D
                val liftId = id as String
                // The cast only checks the argument type; the transaction is not used after this.
                value as Transaction
                // The coordinates are read once here and reused by both statements below.
                val startLatitude = start.latitude
                val startLongitude = start.longitude
                val endLatitude = end.latitude
                val endLongitude = end.longitude
                // The update runs first so that an existing lift gets the new values. When no row
                // has this id, it changes nothing and the insert below creates the row.
                liftQueries.driver.execute(-1411250131, "UPDATE lift\nSET name = ?,\n    resort = ?,\n    type = ?,\n    capacity = ?,\n    start_lat = ?,\n    start_long = ?,\n    end_lat = ?,\n    end_long = ?,\n    pivots = ?\nWHERE id = ?") {
                    bindString(0, name)
                    bindString(1, resort)
                    bindString(2, liftQueries.lift.typeAdapter.encode(type))
                    bindLong(3, capacity)
                    bindDouble(4, startLatitude)
                    bindDouble(5, startLongitude)
                    bindDouble(6, endLatitude)
                    bindDouble(7, endLongitude)
                    bindString(8, liftQueries.lift.pivotsAdapter.encode(pivots))
                    bindString(9, liftId)
                }
                // Notifying after each statement lets queries observing the lift table re-run.
                liftQueries.notifyQueries(-1411250131) { emit ->
                    emit("lift")
                }
                // OR IGNORE skips the insert when it would break a uniqueness constraint. For
                // example, if lift "a" already exists, the update has refreshed it and this insert
                // does nothing; if lift "b" is new, the update touched zero rows and this insert
                // adds it.
                liftQueries.driver.execute(399854290, "INSERT OR IGNORE INTO lift(\n    id,\n    name,\n    resort,\n    type,\n    capacity,\n    start_lat,\n    start_long,\n    end_lat,\n    end_long,\n    pivots\n)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)") {
                    bindString(0, liftId)
                    bindString(1, name)
                    bindString(2, resort)
                    bindString(3, liftQueries.lift.typeAdapter.encode(type))
                    bindLong(4, capacity)
                    bindDouble(5, startLatitude)
                    bindDouble(6, startLongitude)
                    bindDouble(7, endLatitude)
                    bindDouble(8, endLongitude)
                    bindString(9, liftQueries.lift.pivotsAdapter.encode(pivots))
                }
                liftQueries.notifyQueries(399854290) { emit ->
                    emit("lift")
                }
            }
        }
    }
}
