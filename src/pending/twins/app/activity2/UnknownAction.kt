/*
 * Carries only an id and bounds, so it can sit on the timeline and be moved or copied like the
 * other actions.
 */
package app.activity2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Unknown type of action */
@Parcelize
data class UnknownAction(
	override val actionId: Long,
	override val startSecond: Long,
	override val endSecond: Long,
) : TimelineItem(),
	Parcelable {
	override fun startTime(): Long = startSecond

	override fun endTime(): Long = endSecond

	/**
	 * Returns a copy with only the new start and end seconds.
	 */
	override fun withRange(
		start: Long,
		end: Long,
	): TimelineItem =
		copy(
			startSecond = start,
			endSecond = end,
		)

	override fun timelineId(): Long? = actionId

	/**
	 * Makes an equal but separate instance.
	 */
	override fun duplicate(): TimelineItem = copy()

	override fun toString(): String =
		"Unknown(actionId=$actionId, startSecond=$startSecond, endSecond=$endSecond)"
}
