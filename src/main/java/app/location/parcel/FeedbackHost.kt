package app.location.parcel

import com.zalmetix.slopes.vo.ActivityType

/** The screen under the activity type picker (its parent fragment), told of the type picked. */
interface FeedbackHost {
    fun onActivityTypeSelected(activityType: ActivityType)
}
