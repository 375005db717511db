package app.data.convert

import analytics.AnalyticsManager
import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * What AnalyticsManager registers on the application: the app coming to the foreground (its first
 * started activity) starts a session, and the app going to the background (its last activity
 * stopped) schedules sending the queued server events.
 */
class AnalyticsLifecycleCallbacks(private val analyticsManager: AnalyticsManager) : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0
    private var changingConfigurations = false

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        if (startedActivities == 1 && !changingConfigurations) {
            analyticsManager.trackSession()
        }
        changingConfigurations = false
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0) startedActivities--
        changingConfigurations = activity.isChangingConfigurations
        if (startedActivities == 0 && !changingConfigurations) {
            analyticsManager.enqueueProcessEvents()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
