/*
 * Immutable MapFeature record for a rope: its id, its relations and its line string.
 */
package app.resort.model

data class Rope(val id: String,
                val relations: List<Relation>,
                val lineString: List<Any>): MapFeature()
