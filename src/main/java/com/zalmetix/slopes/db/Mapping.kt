/*
 * Holds one generation of a resort's map as a single row. Its twelve feature lists and its source
 * each sit in a text column, and Mapping.Adapter supplies the converters between those Kotlin
 * values and the stored strings.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriViaSource

/**
 * Row of the mapping table: one generation of a resort's map, every feature kind held as a JSON
 * list. The id is the generation.
 */
data class Mapping(
  val id: String,
  val resort: String,
  val trails: List<RenriVia.Trail>,
  val liftStructures: List<RenriVia.LiftStructure>,
  val walkways: List<RenriVia.Walkway>,
  val stagingAreas: List<RenriVia.StagingArea>,
  val buildings: List<RenriVia.Building>,
  val ways: List<RenriVia.Way>,
  val bases: List<RenriVia.Base>,
  val gates: List<RenriVia.Gate>,
  val nodes: List<RenriVia.Node>,
  val relations: List<RenriVia.Relation>,
  val ropes: List<RenriVia.Rope>,
  val zones: List<RenriVia.Zone>,
  val source: RenriViaSource,
) {
  /**
   * Supplies one ColumnAdapter for each converted column, each mapping its value to and from a
   * String. The id and resort columns are plain strings and need none. Every property of Mapping
   * is non-null, so each of these columns is always encoded.
   */
  class Adapter(
    val trailsAdapter: ColumnAdapter<List<RenriVia.Trail>, String>,
    val liftStructuresAdapter: ColumnAdapter<List<RenriVia.LiftStructure>, String>,
    val walkwaysAdapter: ColumnAdapter<List<RenriVia.Walkway>, String>,
    val stagingAreasAdapter: ColumnAdapter<List<RenriVia.StagingArea>, String>,
    val buildingsAdapter: ColumnAdapter<List<RenriVia.Building>, String>,
    val waysAdapter: ColumnAdapter<List<RenriVia.Way>, String>,
    val basesAdapter: ColumnAdapter<List<RenriVia.Base>, String>,
    val gatesAdapter: ColumnAdapter<List<RenriVia.Gate>, String>,
    val nodesAdapter: ColumnAdapter<List<RenriVia.Node>, String>,
    val relationsAdapter: ColumnAdapter<List<RenriVia.Relation>, String>,
    val ropesAdapter: ColumnAdapter<List<RenriVia.Rope>, String>,
    val zonesAdapter: ColumnAdapter<List<RenriVia.Zone>, String>,
    val sourceAdapter: ColumnAdapter<RenriViaSource, String>,
  )
}
