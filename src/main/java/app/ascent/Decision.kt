/*
 * Pairs a transition action with a target type; IDLE stays on UNKNOWN.
 */
package app.ascent

import app.records.ActivityType2 as ActivityType

data class Decision(
    val action: TransitionAction,
    val targetType: ActivityType
) {
    companion object {
        val IDLE = Decision(TransitionAction.STAY, ActivityType.UNKNOWN)
    }
}
