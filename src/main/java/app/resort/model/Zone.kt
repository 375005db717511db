/*
 * Immutable MapFeature record of a zone with a type reference, optional relations and a polygon.
 */
package app.resort.model

data class Zone(val id: String,
                val type: ItemRef,
                val relations: List<Relation>?,
                val polygon: List<Any>): MapFeature()
