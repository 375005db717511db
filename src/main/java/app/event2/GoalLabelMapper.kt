/*
 * Maps a goal's metric string to a stat label type; only four exact lowercase names match, and
 * anything else gives UNKNOWN.
 */
package app.event2

import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.vo.EventGoal

fun EventGoal.toLabelType(): StatLabel.Type = when (metric) {
    "vertical" -> StatLabel.Type.VERTICAL
    "days" -> StatLabel.Type.DAYS_RECORDED
    "runs" -> StatLabel.Type.RUNS
    "distance" -> StatLabel.Type.DISTANCE
    else -> StatLabel.Type.UNKNOWN
}
