/*
 * Immutable record for one mapping zone: its ordering, zone type, optional relations and polygon.
 */
package app.activity3

import mapping.ZoneType

data class MappingZone(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val type: ZoneType,
    val relations: List<*>?,
    val polygon: List<*>,
)
