/*
 * Holds one keyed SELECT for any of fourteen tables and dispatches every operation on the integer
 * kind that the chosen constructor fixes. Each constructor stores kind, the owning queries object
 * and the key, and hands its mapper to the superclass. The four overrides then switch on kind to
 * pick the table name for listener calls, the SQL text and identifier for execution, and the query
 * label. Kinds 1 to 12 read mapping tables filtered by mappingId in sortOrder order. Kind 0 reads
 * action rows by activity, and kind 13 reads resortInfoSyncTime by resort_id.
 */
package app.activity3

import librarymembers.*
import app.query.ActionQueryLambda

/**
 * Select-by-key query over one of the generated tables; [kind] picks the table, the SQL and the listener key.
 * The trailing marker parameters of the constructors only tell the overloads apart.
 */
class SelectByIdQuery : v2.b_2<Any> {
  /**
   * Set once to a value from 0 to 13, with each constructor using a different one. Every when
   * below treats any value outside 0 to 12 as resortInfoSyncTime, so a new kind needs its own
   * branch in all four overrides or it silently reads that table.
   */
  val kind: Int
  /**
   * Typed as the shared supertype so MappingQueries, MappingLiftStructureQueries,
   * MappingTrailQueries and ActionQueries instances all fit; only its x, cast to z2.f, is used
   * below.
   */
  val queries: M2.a_2
  /**
   * Nullable only through the kind 13 constructor; every other constructor takes a non-null
   * String.
   */
  val key: String?

  constructor(queries: MappingQueries, key: String?, mapper: SelectLambda, marker: Byte, flag: Byte) : super(mapper) {
    kind = 13
    this.queries = queries
    this.key = key
  }

  /**
   * Kind 8, mappingStagingArea; the Char marker separates it from the Byte overload for kind 7 and
   * the Short overload for kind 11.
   */
  constructor(queries: MappingQueries, key: String, mapper: SelectLambda, marker: Char) : super(mapper) {
    kind = 8
    this.queries = queries
    this.key = key
  }

  constructor(queries: MappingQueries, key: String, mapper: SelectLambda, marker: Byte) : super(mapper) {
    kind = 7
    this.queries = queries
    this.key = key
  }

  /**
   * Kind 6, mappingRelation: the SelectLambda overload on MappingQueries with no marker at all.
   */
  constructor(queries: MappingQueries, key: String, mapper: SelectLambda) : super(mapper) {
    kind = 6
    this.queries = queries
    this.key = key
  }

  constructor(queries: MappingQueries, key: String, mapper: SelectLambda, marker: Byte, flag: Boolean) : super(mapper) {
    kind = 12
    this.queries = queries
    this.key = key
  }

  /**
   * Kind 10, mappingWalkway, chosen by an Int marker with a SelectLambda mapper.
   */
  constructor(queries: MappingQueries, key: String, mapper: SelectLambda, marker: Int) : super(mapper) {
    kind = 10
    this.queries = queries
    this.key = key
  }

  /**
   * Among MappingLambda overloads on MappingQueries, the marker alone picks the table: none gives
   * kind 1 (mappingBase), Byte gives 2 (mappingBuilding), Char gives 3 (mappingGate) and Int gives
   * 5 (mappingNode).
   */
  constructor(queries: MappingQueries, key: String, mapper: MappingLambda) : super(mapper) {
    kind = 1
    this.queries = queries
    this.key = key
  }

  constructor(queries: MappingQueries, key: String, mapper: MappingLambda, marker: Char) : super(mapper) {
    kind = 3
    this.queries = queries
    this.key = key
  }

  constructor(queries: MappingQueries, key: String, mapper: MappingLambda, marker: Byte) : super(mapper) {
    kind = 2
    this.queries = queries
    this.key = key
  }

  /**
   * Kind 11, mappingWay. For example, passing a Short marker with a SelectLambda later makes b run
   * the mappingWay SQL and toString report MappingWay.sq:selectByMappingId.
   */
  constructor(queries: MappingQueries, key: String, mapper: SelectLambda, marker: Short) : super(mapper) {
    kind = 11
    this.queries = queries
    this.key = key
  }

  constructor(queries: MappingQueries, key: String, mapper: MappingLambda, marker: Int) : super(mapper) {
    kind = 5
    this.queries = queries
    this.key = key
  }

  /**
   * Kind 4 is the one mapping kind built from MappingLiftStructureQueries rather than
   * MappingQueries.
   */
  constructor(queries: MappingLiftStructureQueries, key: String, mapper: MappingLambda) : super(mapper) {
    kind = 4
    this.queries = queries
    this.key = key
  }

  /**
   * Kind 9, mappingTrail, built from MappingTrailQueries.
   */
  constructor(queries: MappingTrailQueries, key: String, mapper: SelectLambda) : super(mapper) {
    kind = 9
    this.queries = queries
    this.key = key
  }

  /**
   * Kind 0; here the key is the value matched against action.activity, not a mappingId.
   */
  constructor(queries: ActionQueries, key: String, mapper: ActionRowMapper) : super(mapper) {
    kind = 0
    this.queries = queries
    this.key = key
  }

  /**
   * Calls the driver's g with this kind's single table name. f passes the same name per kind to x,
   * so a and f for one listener always address the same table.
   */
  override fun a(listener: x2.a_2) {
    when (kind) {
      0 -> (queries.x as z2.f).g(arrayOf("action"), listener)
      1 -> (queries.x as z2.f).g(arrayOf("mappingBase"), listener)
      2 -> (queries.x as z2.f).g(arrayOf("mappingBuilding"), listener)
      3 -> (queries.x as z2.f).g(arrayOf("mappingGate"), listener)
      4 -> (queries.x as z2.f).g(arrayOf("mappingLiftStructure"), listener)
      5 -> (queries.x as z2.f).g(arrayOf("mappingNode"), listener)
      6 -> (queries.x as z2.f).g(arrayOf("mappingRelation"), listener)
      7 -> (queries.x as z2.f).g(arrayOf("mappingRope"), listener)
      8 -> (queries.x as z2.f).g(arrayOf("mappingStagingArea"), listener)
      9 -> (queries.x as z2.f).g(arrayOf("mappingTrail"), listener)
      10 -> (queries.x as z2.f).g(arrayOf("mappingWalkway"), listener)
      11 -> (queries.x as z2.f).g(arrayOf("mappingWay"), listener)
      12 -> (queries.x as z2.f).g(arrayOf("mappingZone"), listener)
      else -> (queries.x as z2.f).g(arrayOf("resortInfoSyncTime"), listener)
    }
  }

  /**
   * Runs this kind's SQL through the driver's m with a fixed identifier per kind, the caller's
   * function, the number 1 and a lambda built from this instance. Each SQL string here holds a
   * single ? placeholder.
   */
  override fun <R> b(function: Function1<Any?, y2.d_2<R>>): y2.d_2<R> =
      when (kind) {
        // Filters on activity instead of mappingId and has no ORDER BY, so row order is left to
        // the database.
        0 -> (queries.x as z2.f).m(
            148320753,
            "SELECT action.id, action.duration, action.max_alt, action.min_alt, action.number_of_type, action.time_of_day, action.activity, action.avg_speed, action.calories, action.distance, action.end, action.max_lat, action.max_long, action.min_lat, action.min_long, action.min_speed, action.start, action.top_speed, action.top_speed_alt, action.top_speed_lat, action.top_speed_long, action.vertical, action.track_ids, action.type, action.gps_data, action.ascent, action.descent\nFROM action\nWHERE activity = ?",
            function, 1, ActionQueryLambda(this, 23))
        // Kinds 1 to 12 share the shape WHERE mappingId = ? ORDER BY sortOrder, so rows for one
        // mapping come back in sortOrder order.
        1 -> (queries.x as z2.f).m(
            -1915603404,
            "SELECT mappingBase.id, mappingBase.mappingId, mappingBase.sortOrder, mappingBase.localizedNames, mappingBase.amenities, mappingBase.shops, mappingBase.relations, mappingBase.polygon FROM mappingBase WHERE mappingId = ? ORDER BY sortOrder",
            function, 1, MappingLambda(this, 20))
        2 -> (queries.x as z2.f).m(
            2065645489,
            "SELECT mappingBuilding.id, mappingBuilding.mappingId, mappingBuilding.sortOrder, mappingBuilding.name, mappingBuilding.localizedNames, mappingBuilding.type, mappingBuilding.amenities, mappingBuilding.shops, mappingBuilding.baseId, mappingBuilding.relations, mappingBuilding.polygon FROM mappingBuilding WHERE mappingId = ? ORDER BY sortOrder",
            function, 1, MappingLambda(this, 22))
        3 -> (queries.x as z2.f).m(
            1828016250,
            "SELECT mappingGate.id, mappingGate.mappingId, mappingGate.sortOrder, mappingGate.localizedNames, mappingGate.type, mappingGate.ropeIds, mappingGate.relations, mappingGate.pointLat, mappingGate.pointLng FROM mappingGate WHERE mappingId = ? ORDER BY sortOrder",
            function, 1, MappingLambda(this, 24))
        4 -> (queries.x as z2.f).m(
            984666979,
            "SELECT mappingLiftStructure.id, mappingLiftStructure.mappingId, mappingLiftStructure.sortOrder, mappingLiftStructure.name, mappingLiftStructure.localizedNames, mappingLiftStructure.capacity, mappingLiftStructure.type, mappingLiftStructure.aerialWayOneWay, mappingLiftStructure.aerialWayHeating, mappingLiftStructure.aerialWayBubble, mappingLiftStructure.relations, mappingLiftStructure.lineString FROM mappingLiftStructure WHERE mappingId = ? ORDER BY sortOrder",
            function, 1, MappingLambda(this, 26))
        // This column order, from id through pointLng, is the order in which ActivityBinder2 fills
        // parameters 0 to 11.
        5 -> (queries.x as z2.f).m(
            792962979,
            "SELECT mappingNode.id, mappingNode.mappingId, mappingNode.sortOrder, mappingNode.localizedNames, mappingNode.amenities, mappingNode.shops, mappingNode.type, mappingNode.buildingId, mappingNode.baseId, mappingNode.relations, mappingNode.pointLat, mappingNode.pointLng FROM mappingNode WHERE mappingId = ? ORDER BY sortOrder",
            function, 1, MappingLambda(this, 28))
        // From kind 6 on, the lambda passed is a SelectLambda; kinds 1 to 5 use MappingLambda and
        // kind 0 uses ActionQueryLambda.
        6 -> (queries.x as z2.f).m(
            -712493719,
            "SELECT mappingRelation.id, mappingRelation.mappingId, mappingRelation.sortOrder, mappingRelation.localizedNames, mappingRelation.polygon FROM mappingRelation WHERE mappingId = ? ORDER BY sortOrder",
            function, 1, SelectLambda(this, 3))
        7 -> (queries.x as z2.f).m(
            -1168635213,
            "SELECT mappingRope.id, mappingRope.mappingId, mappingRope.sortOrder, mappingRope.relations, mappingRope.lineString FROM mappingRope WHERE mappingId = ? ORDER BY sortOrder",
            function, 1, SelectLambda(this, 5))
        8 -> (queries.x as z2.f).m(
            -1255756957,
            "SELECT mappingStagingArea.id, mappingStagingArea.mappingId, mappingStagingArea.sortOrder, mappingStagingArea.polygon FROM mappingStagingArea WHERE mappingId = ? ORDER BY sortOrder",
            function, 1, SelectLambda(this, 7))
        9 -> (queries.x as z2.f).m(
            1875998149,
            "SELECT mappingTrail.id, mappingTrail.mappingId, mappingTrail.sortOrder, mappingTrail.name, mappingTrail.localizedNames, mappingTrail.difficulty, mappingTrail.pisteArea, mappingTrail.pisteOneWay, mappingTrail.pisteType, mappingTrail.pisteGladed, mappingTrail.siblings, mappingTrail.relations, mappingTrail.lineString, mappingTrail.polygon FROM mappingTrail WHERE mappingId = ? ORDER BY sortOrder",
            function, 1, SelectLambda(this, 9))
        10 -> (queries.x as z2.f).m(
            -1585438075,
            "SELECT mappingWalkway.id, mappingWalkway.mappingId, mappingWalkway.sortOrder, mappingWalkway.localizedNames, mappingWalkway.highwayOneWay, mappingWalkway.relations, mappingWalkway.lineString FROM mappingWalkway WHERE mappingId = ? ORDER BY sortOrder",
            function, 1, SelectLambda(this, 11))
        11 -> (queries.x as z2.f).m(
            -1122237124,
            "SELECT mappingWay.id, mappingWay.mappingId, mappingWay.sortOrder, mappingWay.length, mappingWay.cost, mappingWay.speed, mappingWay.type, mappingWay.avoid, mappingWay.offRamps, mappingWay.difficulty, mappingWay.lineString FROM mappingWay WHERE mappingId = ? ORDER BY sortOrder",
            function, 1, SelectLambda(this, 13))
        12 -> (queries.x as z2.f).m(
            1198997561,
            "SELECT mappingZone.id, mappingZone.mappingId, mappingZone.sortOrder, mappingZone.type, mappingZone.relations, mappingZone.polygon FROM mappingZone WHERE mappingId = ? ORDER BY sortOrder",
            function, 1, SelectLambda(this, 15))
        else -> (queries.x as z2.f).m(
            386423999,
            "SELECT resortInfoSyncTime.resort_id, resortInfoSyncTime.info, resortInfoSyncTime.fetched_at FROM resortInfoSyncTime WHERE resort_id = ?",
            function, 1, SelectLambda(this, 21))
      }

  /**
   * Counterpart of a: it calls the driver's x with the same table per kind.
   */
  override fun f(listener: x2.a_2) {
    when (kind) {
      0 -> (queries.x as z2.f).x(arrayOf("action"), listener)
      1 -> (queries.x as z2.f).x(arrayOf("mappingBase"), listener)
      2 -> (queries.x as z2.f).x(arrayOf("mappingBuilding"), listener)
      3 -> (queries.x as z2.f).x(arrayOf("mappingGate"), listener)
      4 -> (queries.x as z2.f).x(arrayOf("mappingLiftStructure"), listener)
      5 -> (queries.x as z2.f).x(arrayOf("mappingNode"), listener)
      6 -> (queries.x as z2.f).x(arrayOf("mappingRelation"), listener)
      7 -> (queries.x as z2.f).x(arrayOf("mappingRope"), listener)
      8 -> (queries.x as z2.f).x(arrayOf("mappingStagingArea"), listener)
      9 -> (queries.x as z2.f).x(arrayOf("mappingTrail"), listener)
      10 -> (queries.x as z2.f).x(arrayOf("mappingWalkway"), listener)
      11 -> (queries.x as z2.f).x(arrayOf("mappingWay"), listener)
      12 -> (queries.x as z2.f).x(arrayOf("mappingZone"), listener)
      else -> (queries.x as z2.f).x(arrayOf("resortInfoSyncTime"), listener)
    }
  }

  /**
   * Label in the form file.sq:queryName. Kind 0 is selectByActivity, the fallback is
   * selectByResortId, and kinds 1 to 12 are selectByMappingId, each in line with the WHERE column
   * its SQL uses.
   */
  override fun toString(): String =
      when (kind) {
        0 -> "Action.sq:selectByActivity"
        1 -> "MappingBase.sq:selectByMappingId"
        2 -> "MappingBuilding.sq:selectByMappingId"
        3 -> "MappingGate.sq:selectByMappingId"
        4 -> "MappingLiftStructure.sq:selectByMappingId"
        5 -> "MappingNode.sq:selectByMappingId"
        6 -> "MappingRelation.sq:selectByMappingId"
        7 -> "MappingRope.sq:selectByMappingId"
        8 -> "MappingStagingArea.sq:selectByMappingId"
        9 -> "MappingTrail.sq:selectByMappingId"
        10 -> "MappingWalkway.sq:selectByMappingId"
        11 -> "MappingWay.sq:selectByMappingId"
        12 -> "MappingZone.sq:selectByMappingId"
        else -> "ResortInfoSyncTime.sq:selectByResortId"
      }
}
