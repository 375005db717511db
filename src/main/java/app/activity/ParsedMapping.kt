/*
 * Groups the feature lists parsed from one map source, keeping a separate list for each kind of
 * feature.
 */
package app.activity

import app.resort.model.MapSource

/**
 * As a data class, equality compares every list's current contents. copy is shallow, so a copy
 * shares the same ArrayList instances.
 */
data class ParsedMapping(
    val source: MapSource,
    val trails: ArrayList<Any>,
    val liftStructures: ArrayList<LiftStructureFeatureCollection>,
    val walkways: ArrayList<WalkwayFeatureCollection>,
    val stagingAreas: ArrayList<StagingAreaFeatureCollection>,
    val buildings: ArrayList<BuildingFeatureCollection>,
    val ways: ArrayList<WayFeatureCollection>,
    val bases: ArrayList<Any>,
    val gates: ArrayList<GateFeatureCollection>,
    val nodes: ArrayList<NodeFeatureCollection>,
    val relations: ArrayList<RelationPoint>,
    val ropes: ArrayList<RopeFeatureCollection>,
    val zones: ArrayList<ZoneFeatureCollection>,
)
