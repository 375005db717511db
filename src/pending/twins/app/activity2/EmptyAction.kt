/*
 * Represents a gap on the timeline as a parcelable item with an optional id and an edge position.
 */
package app.activity2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Empty stretch of the timeline. */
@Parcelize
data class EmptyAction(
	override val actionId: Long?,
	override val startSecond: Long,
	override val endSecond: Long,
	val position: EdgePosition,
) : TimelineItem(),
	Parcelable {
	override fun startTime(): Long = startSecond

	override fun endTime(): Long = endSecond

	/**
	 * Only the bounds change, and actionId and position carry over unchanged.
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
	 * Is null whenever the gap has no actionId.
	 */
	override fun timelineId(): Long? = actionId

	override fun duplicate(): TimelineItem = copy()

	override fun toString(): String =
		"Empty(actionId=$actionId, startSecond=$startSecond, endSecond=$endSecond, position=$position)"
}
