/*
 * Carries a time range tied to an action id as a parcelable TimeSpan. withBounds and copy build
 * new instances that keep the id, no paused time is ever reported, and equality and hashing use
 * the id and both bounds.
 */
package app.activity

import kotlinx.parcelize.Parcelize

@Parcelize
class ActionTimeRange(
    val actionId: Long,
    val startSecond: Long,
    val endSecond: Long
) : TimeSpan() {

    override fun getStartMillis(): Long = startSecond
    override fun getEndMillis(): Long = endSecond
    override fun getPausedMillis(): Long? = null

    /**
     * Keeps actionId and replaces only the bounds, leaving the receiver unchanged.
     */
    override fun withBounds(start: Long, end: Long): TimeSpan {
        return ActionTimeRange(actionId, start, end)
    }

    override fun copy(): TimeSpan {
        return ActionTimeRange(actionId, startSecond, endSecond)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionTimeRange) return false

        if (actionId != other.actionId) return false
        if (startSecond != other.startSecond) return false
        if (endSecond != other.endSecond) return false

        return true
    }

    override fun hashCode(): Int {
        var result = actionId.hashCode()
        // Multiplying by 31 before each add makes the field order count, so swapping start and end
        // usually changes the hash.
        result = result * 31 + startSecond.hashCode()
        result = result * 31 + endSecond.hashCode()
        return result
    }

    override fun toString(): String {
        return "Unknown(actionId=$actionId, startSecond=$startSecond, endSecond=$endSecond)"
    }
}
