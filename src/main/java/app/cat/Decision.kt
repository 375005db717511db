/*
 * Pairs an Action with the SegmentType it targets as a value object whose equality and hash cover
 * both fields, so equal pairs match in sets and maps.
 */
package app.cat

import app.activity.processing.SegmentType

internal class Decision(val action: Action, val targetType: SegmentType) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Decision) return false

        if (action != other.action) return false
        if (targetType != other.targetType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        // The multiplier-31 combination uses the same two fields as equals, keeping the two
        // consistent.
        result = 31 * result + targetType.hashCode()
        return result
    }

    override fun toString(): String {
        return "Decision(action=" + action + ", targetType=" + targetType + ")"
    }

    companion object {
        /**
         * Shared fallback: no change (NONE) with an UNKNOWN target type.
         */
        val DEFAULT: Decision =
            Decision(Action.NONE, SegmentType.UNKNOWN)
    }
}
