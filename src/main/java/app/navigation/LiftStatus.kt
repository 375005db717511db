package app.navigation

import app.resort.map.LiftStructure
import app.resort.map.SnowFilter

/**
 * The lifts of the loaded mappings with their live statuses, paired by index (ResortRepository's
 * mergeLiftStatuses builds both lists together), and the ids of the resorts that report a status.
 */
data class LiftStatus(
    val lifts: ArrayList<LiftStructure>,
    val statuses: ArrayList<SnowFilter>,
    val resortsWithStatus: List<String>
)
