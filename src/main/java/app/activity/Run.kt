/*
 * Parcelable record of one run within an activity, holding its number and speed, vertical and
 * distance stats; copies made by withBounds and duplicate keep every stat.
 */
package app.activity

import kotlinx.parcelize.Parcelize

@Parcelize
data class Run(
	override val actionId: Long,
	override val startSecond: Long,
	override val endSecond: Long,
	val number: Int,
	val avgSpeed: Double,
	val topSpeed: Double,
	val vertical: Double,
	val distance: Double
) : Action() {
	override fun withBounds(startSecond: Long, endSecond: Long): TimeSpan = copy(startSecond = startSecond, endSecond = endSecond)

	/**
	 * Builds a new Run through the primary constructor with every field unchanged.
	 */
	override fun duplicate(): TimeSpan = Run(actionId, startSecond, endSecond, number, avgSpeed, topSpeed, vertical, distance)
}
