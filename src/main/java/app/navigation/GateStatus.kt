package app.navigation

import app.resort.map.Gate
import app.resort.map.SnowFilter

/**
 * The gates of the loaded mappings with their live statuses, paired by index (ResortRepository's
 * mergeGateStatuses builds both lists together), and the ids of the resorts that report a status.
 */
data class GateStatus(
    val gates: ArrayList<Gate>,
    val statuses: ArrayList<SnowFilter>,
    val resortsWithStatus: List<String>
)
