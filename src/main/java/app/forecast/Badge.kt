/*
 * Pairs one trail condition with its status, plus whether further conditions exist.
 */
package app.forecast

import app.conditions.ConditionStatus
import app.conditions.TrailCondition

data class Badge(
    val type: TrailCondition,
    val effect: ConditionStatus,
    val hasMore: Boolean,
)
