package app.activities

import com.zalmetix.slopes.vo.ActivityType

/**
 * Remembers the activity types the user records, so the type picker can recommend them
 * (RecommendedActivities keeps them).
 */
interface ActivityTypeManager {
    /** Puts [type] first among the recently used types. */
    fun recordActivityUse(type: ActivityType)

    /** The type the record screen has picked for the next recording (null: none picked). */
    var activityType: ActivityType?
}
