/*
 * Represents one run as a parcelable timeline item, with speed, vertical and distance stats.
 */
package app.activity2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Run on the timeline. */
@Parcelize
data class RunAction(
	override val actionId: Long,
	override val startSecond: Long,
	override val endSecond: Long,
	val number: Int,
	val avgSpeed: Double,
	val topSpeed: Double,
	val vertical: Double,
	val distance: Double,
) : TimelineItem(),
	Parcelable {
	override fun startTime(): Long = startSecond

	override fun endTime(): Long = endSecond

	/**
	 * Only the bounds change, and the speeds, vertical and distance are kept, not recomputed for
	 * the new range.
	 */
	override fun withRange(
		start: Long,
		end: Long,
	): TimelineItem =
		copy(
			startSecond = start,
			endSecond = end,
		)

	/**
	 * Is never null, because actionId is non-nullable.
	 */
	override fun timelineId(): Long? = actionId

	override fun duplicate(): TimelineItem = copy()

	/**
	 * Uses the shorter prefix Run instead of the class name.
	 */
	override fun toString(): String =
		"Run(actionId=$actionId, startSecond=$startSecond, endSecond=$endSecond, number=$number, avgSpeed=$avgSpeed, topSpeed=$topSpeed, vertical=$vertical, distance=$distance)"
}
