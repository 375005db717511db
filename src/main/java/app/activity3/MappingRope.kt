/*
 * Immutable record of one mapping rope with its relations, sort position and untyped line-string
 * points.
 */
package app.activity3

data class MappingRope(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val relations: List<MappingRelation>,
    val lineString: List<Any>,
)
