/*
 * Holds one mapping way: two nullable ids, sort order, length, cost, speed, type, avoid and
 * difficulty values, and two untyped lists.
 */
package app.db

data class MappingWay(
    val id: String?,
    val mappingId: String?,
    val sortOrder: Long,
    val length: Double,
    val cost: Double,
    val speed: Double,
    val type: String,
    val avoid: Int,
    val offRamps: List<Any?>,
    val difficulty: Int,
    val lineString: List<Any?>,
)
