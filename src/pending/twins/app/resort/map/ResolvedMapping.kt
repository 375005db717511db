/*
 * Gathers one resort's mapped trails, lifts, walkways, staging areas, buildings, ways, bases,
 * gates, nodes, relations, ropes and snow zones under a mapping id and source, all in mutable
 * ArrayLists.
 */
package app.resort.map

data class ResolvedMapping(
    val id: String,
    val resort: String,
    val source: MappingSource,
    val trails: ArrayList<FeatureInfo.Trail>,
    val liftStructures: ArrayList<LiftStructure>,
    val walkways: ArrayList<FeatureInfo.Walkway>,
    val stagingAreas: ArrayList<FeatureInfo.StagingArea>,
    val buildings: ArrayList<Building>,
    val ways: ArrayList<FeatureInfo.Way>,
    val bases: ArrayList<Base>,
    val gates: ArrayList<Gate>,
    val nodes: ArrayList<Node>,
    val relations: ArrayList<FeatureInfo.Relation>,
    val ropes: ArrayList<FeatureInfo.RopeSegment>,
    val zones: ArrayList<FeatureInfo.SnowZone>
)
