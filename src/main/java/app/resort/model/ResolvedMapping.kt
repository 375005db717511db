/*
 * Collects every feature list for one resort and map source into a single immutable snapshot, from
 * trails and lifts through buildings, nodes and zones; relations appear here as a top-level list
 * and also nested inside individual features.
 */
package app.resort.model

/**
 * As a data class, equals and hashCode compare all fifteen properties, including the full contents
 * of each list.
 */
data class ResolvedMapping(val id: String,
                           val resort: String,
                           val source: MapSource,
                           val trails: List<Trail>,
                           val liftStructures: List<LiftStructure>,
                           val walkways: List<Walkway>,
                           val stagingAreas: List<StagingArea>,
                           val buildings: List<Building>,
                           val ways: List<Way>,
                           val bases: List<Base>,
                           val gates: List<Gate>,
                           val nodes: List<Node2>,
                           val relations: List<Relation>,
                           val ropes: List<Rope>,
                           val zones: List<Zone>)
