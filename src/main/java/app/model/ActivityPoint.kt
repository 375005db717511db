/*
 * Holds one activity type with its lift, run and climb times; toString labels the fields
 * SimpleSummary.
 */
package app.model

import com.zalmetix.slopes.vo.ActivityType

data class ActivityPoint(val activityType: ActivityType, val liftTime: Double, val runTime: Double, val climbTime: Double) {
    override fun toString(): String =
        "SimpleSummary(activityType=$activityType, liftTime=$liftTime, runTime=$runTime, climbTime=$climbTime)"
}
