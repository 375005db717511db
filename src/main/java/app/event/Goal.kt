/*
 * Pairs a progress value with its event goal and a pending flag.
 */
package app.event

import com.zalmetix.slopes.vo.EventGoal
import progress.EventProgress

data class Goal(
    val value: Double,
    val goal: EventGoal,
    val pending: Boolean,
) : EventProgress()
