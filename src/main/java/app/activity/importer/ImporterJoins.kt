// The members ActivityImporter calls on the sync manager, the analytics manager, the activity type
// manager and the activity queries, under the names it calls them by.
package app.activity.importer

import analytics.AnalyticsManager
import app.activities.ActivityTypeManager
import app.activities.RecommendedActivities
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import app.sync.SplitActivityLauncher
import app.sync.SyncManager
import com.zalmetix.slopes.vo.ActivityType
import com.zalmetix.slopes.vo.EquipmentType

/** Sends the imported activity [activityId] with its files [fileNames] at the next sync pass, as a saved recording's are sent. */
internal fun SplitActivityLauncher.queueFiles(activityId: String, fileNames: List<String>) =
    (this as SyncManager).onLocalActivityCreated(activityId, fileNames)

/** Tracks the imported activity as a saved recording's is tracked. */
internal fun AnalyticsManager.trackImportedActivity(activityId: String) = trackActivity(activityId)

/** The activity types the user has recorded, most recent first. */
internal fun ActivityTypeManager.activityTypes(): List<ActivityType> = (this as RecommendedActivities).recent

/** The type's equipment, as the activity rows hold it. */
internal val ActivityType.equipment: EquipmentType
    get() = EquipmentType.valueOf(equipmentType.name)

/** execute(identifier, sql, binders), as the queries' own statements run. */
internal fun SqlDriver.execute(identifier: Int?, sql: String, binders: SqlPreparedStatement.() -> Unit): QueryResult<Long> =
    execute(identifier, sql, 0, binders)
