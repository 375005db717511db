/*
 * Packs many small lambdas into one class chosen by an integer kind. Most kinds treat the argument
 * as an emitter and call it with a fixed table name, so listeners of that mapping table get
 * notified. Kinds 11 to 13 instead read a cursor row: 11 and 12 return column 0 as text, and 13
 * builds a CursorRowMapper from the first two columns. Every kind outside 0 to 28, negative ones
 * included, falls to the mappingWay emitter.
 */
package app.activity3

import app.cash.sqldelight.db.SqlCursor

/**
 * Shared implementation of several table-notification and cursor-mapping lambdas,
 * selected by [kind].
 */
class MappingTableEmitter(private val kind: Int) : (Any?) -> Any {
  /**
   * The casts are not checked against the generic types, so only a non-function or non-cursor
   * argument fails at once, with ClassCastException.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(arg: Any?): Any = when (kind) {
    // Emitter kinds return the Unit from the call, which satisfies the Any return type.
    0 -> (arg as (String) -> Unit).invoke("mappingGate")
    1 -> (arg as (String) -> Unit).invoke("mappingGate")
    2 -> (arg as (String) -> Unit).invoke("mappingLiftStructure")
    3 -> (arg as (String) -> Unit).invoke("mappingLiftStructure")
    4 -> (arg as (String) -> Unit).invoke("mappingLiftStructure")
    5 -> (arg as (String) -> Unit).invoke("mappingNode")
    6 -> (arg as (String) -> Unit).invoke("mappingNode")
    7 -> (arg as (String) -> Unit).invoke("mappingNode")
    8 -> (arg as (String) -> Unit).invoke("mapping")
    9 -> (arg as (String) -> Unit).invoke("mapping")
    10 -> (arg as (String) -> Unit).invoke("mapping")
    // The !! throws NullPointerException when column 0 is SQL NULL.
    11 -> (arg as SqlCursor).getString(0)!!
    12 -> (arg as SqlCursor).getString(0)!!
    13 -> {
      val cursor = arg as SqlCursor
      // Both columns must be non-null text, and they are passed to CursorRowMapper in column
      // order.
      val column0 = cursor.getString(0)!!
      val column1 = cursor.getString(1)!!
      CursorRowMapper(column0, column1)
    }
    14 -> (arg as (String) -> Unit).invoke("mappingRelation")
    15 -> (arg as (String) -> Unit).invoke("mappingRelation")
    16 -> (arg as (String) -> Unit).invoke("mappingRelation")
    17 -> (arg as (String) -> Unit).invoke("mappingRope")
    18 -> (arg as (String) -> Unit).invoke("mappingRope")
    19 -> (arg as (String) -> Unit).invoke("mappingRope")
    20 -> (arg as (String) -> Unit).invoke("mappingStagingArea")
    21 -> (arg as (String) -> Unit).invoke("mappingStagingArea")
    22 -> (arg as (String) -> Unit).invoke("mappingStagingArea")
    23 -> (arg as (String) -> Unit).invoke("mappingTrail")
    24 -> (arg as (String) -> Unit).invoke("mappingTrail")
    25 -> (arg as (String) -> Unit).invoke("mappingTrail")
    26 -> (arg as (String) -> Unit).invoke("mappingWalkway")
    27 -> (arg as (String) -> Unit).invoke("mappingWalkway")
    28 -> (arg as (String) -> Unit).invoke("mappingWalkway")
    else -> (arg as (String) -> Unit).invoke("mappingWay")
  }
}
