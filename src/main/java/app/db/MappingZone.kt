/*
 * Describes one zone of a mapping with its sort order, item type, optional relations and polygon.
 */
package app.db

import app.resort.model.ItemRef

public data class MappingZone(
    public val id: String,
    public val mappingId: String,
    public val sortOrder: Long,
    public val type: ItemRef,
    public val relations: List<*>?,
    public val polygon: List<*>,
)
