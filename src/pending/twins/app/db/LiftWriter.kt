/*
 * Wraps a query object and a set of values in a callback whose invoke does one of two jobs, chosen
 * by kind. The feature constructor sets kind 0 and stores its values in the lift-named fields. Its
 * invoke passes them to an eight-parameter statement, encoding the lists and names through the
 * adapters. The lift constructor sets kind 1, and its invoke runs an UPDATE and then an INSERT OR
 * IGNORE for the lift through the query object's driver. Both paths return Unit.
 */
package app.db

import librarymembers.*
import app.data.convert.ValueAdapter
import app.data.convert.ValueConverters
import com.zalmetix.slopes.location.LocationCoordinate2D
import app.records.LiftType
import com.zalmetix.slopes.vo.LocalizedNames

// Kind 0 binds the parameters of an insert statement; any other kind updates a lift and then
// inserts it if it is missing, notifying the listeners after each statement.
internal class LiftWriter private constructor(
  private val kind: Int,
  private val queries: Any,
  private val name: String,
  private val resort: String,
  private val type: Any,
  private val capacity: Long,
  private val pivots: List<*>?,
  private val start: Any?,
  private val end: Any?,
  private val id: Any?,
) : (Any) -> Any {
  /**
   * Reuses the lift fields for feature data: name holds id, resort holds mappingId, capacity holds
   * sortOrder and type holds localizedNames. Pivots, start, end and id hold the amenities, shops,
   * relations and polygon lists.
   */
  public constructor(
    id: String,
    mappingId: String,
    sortOrder: Long,
    database: CollectionFeatureQueries,
    localizedNames: LocalizedNames,
    amenities: List<Any?>,
    shops: List<Any?>,
    relations: List<Any?>,
    polygon: List<Any?>,
  ) : this(0, database, id, mappingId, localizedNames, sortOrder, amenities, shops, relations, polygon) {
  }

  /**
   * Sets kind 1. Pivots may be null and is handed unchanged to both statement binders.
   */
  public constructor(
    capacity: Long,
    database: AppQueries,
    start: LocationCoordinate2D,
    end: LocationCoordinate2D,
    name: String,
    resort: String,
    id: String,
    pivots: List<Any>?,
    type: LiftType,
  ) : this(1, database, name, resort, type, capacity, pivots, start,
      end, id) {
  }

  public override fun invoke(it: Any): Any {
    when (this.kind) {
      0 -> {
        // Throws ClassCastException if the argument is not a J2.h_2 or the adapters are not
        // ActivityAdapters.
        val statement: J2.h_2 = it as J2.h_2
        val collectionQueries: CollectionFeatureQueries = this.queries as CollectionFeatureQueries
        val adapters: ActivityAdapters = collectionQueries.adapters as ActivityAdapters
        // Indices 0 to 2 take id, mappingId and sortOrder. Indices 3 to 6 take adapter-encoded
        // strings.
        statement.a(0, this.name)
        statement.a(1, this.resort)
        statement.d(2, this.capacity)
        statement.a(3, (adapters.localizedNamesAdapter as NamesOrActionsAdapter).encode(this.type as LocalizedNames) as String)
        statement.a(4, (adapters.amenitiesAdapter as EnumConverter).format(this.pivots as List<Any>) as String)
        statement.a(5, (adapters.shopsAdapter as EnumConverter).format(this.start as List<Any>) as String)
        statement.a(6, (adapters.relationsAdapter as ValueAdapter).encodeValue(this.end as List<Any>) as String)
        // The polygon list goes through polygonAdapter's toDbValue and is passed as a ByteArray
        // via g rather than as a string.
        statement.g(7,
            (adapters.polygonAdapter as ValueConverters).toDbValue(this.id as List<Any>) as ByteArray)
        return Unit
      }
      else -> {
        val appQueries: AppQueries = this.queries as AppQueries
        val liftType: LiftType = this.type as LiftType
        val startCoordinate: LocationCoordinate2D = this.start as LocationCoordinate2D
        val endCoordinate: LocationCoordinate2D = this.end as LocationCoordinate2D
        val liftId: String = this.id as String
        // Each coordinate is split into plain latitude and longitude Doubles for the binder.
        val startLat: Double = startCoordinate.latitude
        val startLong: Double = startCoordinate.longitude
        val endLat: Double = endCoordinate.latitude
        val endLong: Double = endCoordinate.longitude
        val driver: J2.g = appQueries.t as J2.g
        // The update binder takes name first and liftId last, matching the SET columns followed by
        // WHERE id. The same number passed here is passed to F1 right after.
        driver.i(-1411250131,
            """
                |UPDATE lift
                |SET name = ?,
                |    resort = ?,
                |    type = ?,
                |    capacity = ?,
                |    start_lat = ?,
                |    start_long = ?,
                |    end_lat = ?,
                |    end_long = ?,
                |    pivots = ?
                |WHERE id = ?
                """.trimMargin(), ZoneMappingUpsert(this.name, this.resort, appQueries, liftType,
            this.capacity, startLat, startLong, endLat, endLong, this.pivots, liftId))
        appQueries.F1(-1411250131, AppTableEmitter(20))
        val insertStartLat: Double = startCoordinate.latitude
        val insertStartLong: Double = startCoordinate.longitude
        val insertEndLat: Double = endCoordinate.latitude
        val insertEndLong: Double = endCoordinate.longitude
        // The insert binder takes liftId first to match the column list. Running the update before
        // the INSERT OR IGNORE makes the pair act as an upsert when a constraint on id makes the
        // insert conflict for an existing lift. Otherwise the insert adds a new row.
        driver.i(399854290,
            """
                |INSERT OR IGNORE INTO lift(
                |    id,
                |    name,
                |    resort,
                |    type,
                |    capacity,
                |    start_lat,
                |    start_long,
                |    end_lat,
                |    end_long,
                |    pivots
                |)
                |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
                """.trimMargin(), ZoneMappingUpsert(liftId, this.name, this.resort,
            appQueries, liftType, this.capacity, insertStartLat, insertStartLong, insertEndLat,
            insertEndLong, this.pivots))
        appQueries.F1(399854290, AppTableEmitter(19))
        return Unit
      }
    }
  }
}
