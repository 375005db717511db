/*
 * Maps an event goal's metric string to a stat label type, and any unlisted metric falls back to
 * UNKNOWN.
 */
package app.event

import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.vo.EventGoal

fun EventGoal.toLabelType(): StatLabel.Type = when(metric) {
    "vertical" -> StatLabel.Type.VERTICAL
    "days" -> StatLabel.Type.DAYS_RECORDED
    "runs" -> StatLabel.Type.RUNS
    "distance" -> StatLabel.Type.DISTANCE
    else -> StatLabel.Type.UNKNOWN
}
