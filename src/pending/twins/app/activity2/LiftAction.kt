package app.activity2

import android.os.Parcelable
import app.model.LiftType
import kotlinx.parcelize.Parcelize

/** Lift ride on the timeline. */
@Parcelize
data class LiftAction(
	override val actionId: Long,
	override val startSecond: Long,
	override val endSecond: Long,
	val number: Int,
	val avgSpeed: Double,
	val maxAltitude: Double,
	val name: String?,
	val type: LiftType,
	val capacity: Long,
) : TimelineItem(),
	Parcelable {
	/**
	 * Turns one lift ride into a parcelable timeline item. Its range, id and copies all come from
	 * its own fields.
	 */
	override fun startTime(): Long = startSecond

	override fun endTime(): Long = endSecond

	/**
	 * Only the bounds change, and avgSpeed and maxAltitude are kept as they were, not recomputed
	 * for the new range.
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
	 * Is never null here, because actionId is non-nullable.
	 */
	override fun timelineId(): Long? = actionId

	override fun duplicate(): TimelineItem = copy()

	/**
	 * Uses the shorter prefix Lift instead of the class name.
	 */
	override fun toString(): String =
		"Lift(actionId=$actionId, startSecond=$startSecond, endSecond=$endSecond, number=$number, avgSpeed=$avgSpeed, maxAltitude=$maxAltitude, name=$name, type=$type, capacity=$capacity)"
}
