package app.event2

import com.zalmetix.slopes.vo.EventGoal

/**
 * A goal, paired with the associated value.
 */
data class GoalValue(
    val value: Double,
    val goal: EventGoal,
    val pending: Boolean
) {
    /**
     * Prints as Goal(...), not GoalValue(...), so logs show the shorter name.
     */
    override fun toString(): String = "Goal(value=$value, goal=$goal, pending=$pending)"
}
