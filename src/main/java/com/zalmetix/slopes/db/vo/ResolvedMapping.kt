/*
 * Holds one resolved record: an id, a resort name, its RenriViaSource, and a separate list for
 * each RenriVia element kind.
 */
package com.zalmetix.slopes.db.vo

/**
 * Being a data class, equals compares every field, lists included, and copy can replace single
 * fields while keeping the rest.
 */
data class ResolvedMapping(
        val id: String,
        val resort: String,
        val source: RenriViaSource,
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
        val zones: List<RenriVia.Zone>
)
