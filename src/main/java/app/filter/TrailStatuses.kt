/*
 * Groups mutable trail and status lists with a resortsWithStatus string list.
 */
package app.filter

import app.resort.model.FeatureStatus2
import app.resort.model.Trail

data class TrailStatuses(val trails: ArrayList<Trail>, val statuses: ArrayList<FeatureStatus2>, val resortsWithStatus: List<String>)
