// The resort tables' queries under the names the resort repository (app.activity2.ResortRepository)
// gives them, and the reads it makes on them.
package database

import com.zalmetix.slopes.db.vo.RenriVia
import java.time.LocalTime

typealias ResortQueries = com.zalmetix.slopes.db.ResortQueries
typealias CollectiveQueries = com.zalmetix.slopes.db.CollectiveQueries
typealias CollectiveResortsQueries = com.zalmetix.slopes.db.CollectiveResortsQueries
typealias ResortInfoSyncTimeQueries = com.zalmetix.slopes.db.ResortInfoSyncTimeQueries

/** An activity as the resort visit summary reads it: its day, resorts and centre. */
typealias SummaryRow = com.zalmetix.slopes.db.Activity

/** The activity's day in its own time zone (yyyy-MM-dd): activities of one day share it. */
fun SummaryRow.formatStartDate(): String = start.atOffset(time_zone_offset).toLocalDate().toString()
val SummaryRow.resortIds: List<String> get() = location_id
val SummaryRow.latitude: Double get() = center_lat
val SummaryRow.longitude: Double get() = center_long

fun ResortQueries.findResort(id: String) = selectById(id)
fun CollectiveQueries.collectivesForResort(resortId: String) = selectByResortId(resortId)
fun com.zalmetix.slopes.db.LiftQueries.liftsForResort(resortId: String) = selectByResort(resortId)
fun ResortInfoSyncTimeQueries.syncTimes(resortId: String) = selectByResortId(resortId)
fun ResortInfoSyncTimeQueries.upsertSyncTime(resortId: String, info: String, syncedAt: java.time.Instant) =
    insertOrReplace(resortId, info, syncedAt)

/** A live status digit (0-9) as a lift, run or gate status; null for any other digit. */
fun trailStatusOf(
    rawValue: Int,
    expectedChange: LocalTime? = null,
    openPercent: Double? = null,
    groomedPercent: Double? = null,
): RenriVia.LiveStatus.FeatureStatus? =
    RenriVia.LiveStatus.FeatureStatus.from(rawValue, expectedChange, openPercent, groomedPercent)
