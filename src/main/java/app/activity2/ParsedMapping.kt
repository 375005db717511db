/*
 * Holds a mapping source with twelve mutable lists of parsed map elements, one per category, all
 * typed Any.
 */
package app.activity2

import app.resort.map.MappingSource

/**
 * The generated copy() is shallow, so copies share these ArrayLists and any mutation shows in
 * each.
 */
data class ParsedMapping(
    val source: MappingSource,
    val trails: ArrayList<Any>,
    val liftStructures: ArrayList<Any>,
    val walkways: ArrayList<Any>,
    val stagingAreas: ArrayList<Any>,
    val buildings: ArrayList<Any>,
    val ways: ArrayList<Any>,
    val bases: ArrayList<Any>,
    val gates: ArrayList<Any>,
    val nodes: ArrayList<Any>,
    val relations: ArrayList<Any>,
    val ropes: ArrayList<Any>,
    val zones: ArrayList<Any>
)
