/*
 * Immutable MapFeature record of a way that carries numeric length, cost, speed, avoid and
 * difficulty values, off-ramps and a line string; unlike the other features, its id may be null.
 */
package app.resort.model

data class Way(val id: String?,
               val length: Double,
               val cost: Double,
               val speed: Double,
               val type: String,
               val avoid: Int,
               val offRamps: List<Any>,
               val difficulty: Int,
               val lineString: List<Any>) : MapFeature()
