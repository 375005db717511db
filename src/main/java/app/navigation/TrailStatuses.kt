/*
 * Groups trails, their snow filters and the names of resorts that have a status.
 */
package app.navigation

import app.resort.map.ResortRouteEvent
import app.resort.map.SnowFilter

data class TrailStatuses(
    val trails: ArrayList<ResortRouteEvent>,
    val statuses: ArrayList<SnowFilter>,
    val resortsWithStatus: List<String>
)
