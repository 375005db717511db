package app.backup

import app.activity.ActivityFacade
import app.activity.UserStore
import app.activity.UserStore2
import app.deeplink.AppPreferences
import app.feedback.PassStatusManager
import app.health.HealthSource

/**
 * Who the user is, for the support chat: how long they have had the app, whether they pay or are
 * on a trial, how many days they recorded and where their health data goes. Every value is read
 * when asked for.
 */
class PersonaManager(
    private val activityFacade: ActivityFacade,
    private val store: UserStore2,
    private val passStatusManager: PassStatusManager,
    private val settings: AppPreferences
) {
    /** Whether the user's pass is current, and whether that pass is a free trial. */
    data class SubscriptionStatus(val isPremium: Boolean, val isFreeTrial: Boolean)

    /** Reads the health data destination from the settings. */
    inner class HealthSourceStatus {
        fun currentStatus(): HealthSource = settings.healthSource
    }

    val userStore: UserStore
        get() = store as UserStore

    val subscriptionStatus: SubscriptionStatus
        get() = passStatusManager.accessState().let { SubscriptionStatus(it.passIsCurrent, it.isInTrial) }

    /** The number of recorded days in the logbook. */
    val recordingCount: Int
        get() = activityFacade.activityCount()

    val healthSource: HealthSourceStatus = HealthSourceStatus()
}
