/*
 * Carries one way of a mapping: its mappingId, sortOrder, length, cost, speed, type, avoid and
 * difficulty values, and its offRamps and lineString lists.
 */
package app.activity3

data class MappingWay(
val id: String?,
val mappingId: String,
val sortOrder: Long,
val length: Double,
val cost: Double,
val speed: Double,
val type: String,
val avoid: Int,
val offRamps: List<*>,
val difficulty: Int,
val lineString: List<*>,
) {
	override fun toString(): String = "MappingWay(id=$id, mappingId=$mappingId, sortOrder=$sortOrder, length=$length, cost=$cost, speed=$speed, type=$type, avoid=$avoid, offRamps=$offRamps, difficulty=$difficulty, lineString=$lineString)"
}
