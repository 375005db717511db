package analytics

import com.zalmetix.slopes.db.Activity

/** The form AnalyticsManager.trackActivity reads an activity in: ACTIVITY_VIEW is the stored activity row. */
enum class UserActivityView { ACTIVITY_VIEW }

/** The activity with this id in the given form; throws when no activity has the id. */
fun ActivityTracker.getActivity(id: String, view: UserActivityView): Activity = when (view) {
    UserActivityView.ACTIVITY_VIEW -> selectById(id).executeAsOne()
}
