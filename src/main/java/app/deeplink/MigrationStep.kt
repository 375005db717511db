package app.deeplink

import app.activities.RecommendedActivities
import app.logging.AppLog
import app.records.SportType
import app.records.SportType2
import app.sync.SyncManager
import librarymembers.*
import androidx.core.content.edit
import com.zalmetix.slopes.vo.ActivityType

/**
 * One migration step selected by stepId. Ids 0..14 each run their own branch in logExecution, and
 * any other id, negative ones included, runs the final block.
 */
class MigrationStep(
    val owner: AppContainer,
    val stepId: Int,
) : LoggedTask() {
    /**
     * Maps each stepId to its label id. Ids outside 0..14 share the else value.
     */
    override val labelId: Int
        get() = when (stepId) {
            0 -> 19
            1 -> 17
            2 -> 4
            3 -> 2
            4 -> 7
            5 -> 6
            6 -> 16
            7 -> 1
            8 -> 13
            9 -> 18
            10 -> 10
            11 -> 8
            12 -> 15
            13 -> 0
            14 -> 14
            else -> 3
        }

    override fun logExecution() {
        super.logExecution()
        val application = owner.application
        val stepId = this.stepId
        if (stepId == 0) {
            (owner.apiClient as SyncManager).setBackfillFriends(true)
            return
        }
        if (stepId == 1) {
            (owner.apiClient as SyncManager).preferences
                .edit(commit = true) {
                    putBoolean("KEY_BACKFILL_LIBRARY", true)
                }
            return
        }
        if (stepId == 2) {
            throw IllegalStateException("MigrationStep 2 is parked (MigrationStep.2.kt)")
        }
        if (stepId == 3) {
            throw IllegalStateException("MigrationStep 3 is parked (MigrationStep.2.kt)")
        }
        if (stepId == 4) {
            throw IllegalStateException("MigrationStep 4 is parked (MigrationStep.2.kt)")
        }
        if (stepId == 5) {
            throw IllegalStateException("MigrationStep 5 is parked (MigrationStep.2.kt)")
        }
        if (stepId == 6) {
            application.getSharedPreferences(application.getPackageName() + ".EVENT_STORE", 0).edit {
                clear()
            }
            val syncManager = owner.apiClient as SyncManager
            // The token is replaced before startFullSync is called.
            syncManager.lastActivitySyncToken = "reset"
            syncManager.startFullSync()
            return
        }
        if (stepId == 7) {
            val equipmentName = owner.userSession.preferences.getString("pref_default_equipment_type", null)
            // A missing or unrecognised preference becomes UNKNOWN, and in that case no activity
            // use is recorded.
            val defaultSport = SportType2.entries.firstOrNull { it.name == equipmentName } ?: SportType2.UNKNOWN
            if (defaultSport != SportType2.UNKNOWN) {
                (owner.analytics as RecommendedActivities).recordActivityUse(ActivityType(SportType.SNOW_DOWNHILL, defaultSport))
                return
            }
            return
        }
        if (stepId == 8) {
            throw IllegalStateException("MigrationStep 8 is parked (MigrationStep.2.kt)")
        }
        if (stepId == 9) {
            throw IllegalStateException("MigrationStep 9 is parked (MigrationStep.2.kt)")
        }
        if (stepId == 10) {
            throw IllegalStateException("MigrationStep 10 is parked (MigrationStep.2.kt)")
        }
        if (stepId == 11) {
            throw IllegalStateException("MigrationStep 11 is parked (MigrationStep.2.kt)")
        }
        if (stepId == 12) {
            throw IllegalStateException("MigrationStep 12 is parked (MigrationStep.2.kt)")
        }
        if (stepId == 13) {
            throw IllegalStateException("MigrationStep 13 is parked (MigrationStep.2.kt)")
        }
        if (stepId == 14) {
            (owner.apiClient as SyncManager).setReplaceMissingActivities(true)
            return
        }
        throw IllegalStateException("MigrationStep $stepId is parked (MigrationStep.2.kt)")
    }
}
