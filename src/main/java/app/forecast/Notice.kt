/*
 * Holds one displayable notice: key, optional text, condition type and status.
 */
package app.forecast

import app.conditions.ConditionStatus
import app.conditions.TrailCondition

data class Notice(
    val id: String,
    val text: String?,
    val type: TrailCondition,
    val effect: ConditionStatus,
)
