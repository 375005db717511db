/*
 * Holds a way's id, which may be null, its length, cost and speed, type, avoid and difficulty
 * integers, off-ramp ids and line geometry.
 */
package app.resort.map

data class WayFeature(
    val id: String?,
    val length: Double,
    val cost: Double,
    val speed: Double,
    val type: String,
    val avoid: Int,
    val offRamps: List<String>,
    val difficulty: Int,
    val lineString: List<Position>
): FeatureInfo() {
    /**
     * Prints under the label Way, listing every constructor property in declaration order.
     */
    override fun toString(): String =
        "Way(id=$id, length=$length, cost=$cost, speed=$speed, type=$type, avoid=$avoid, offRamps=$offRamps, " +
            "difficulty=$difficulty, lineString=$lineString)"
}
