package app.deeplink

import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R

/**
 * Where the app goes once the user switches on sharing their location with friends (a "share
 * location" button, or the sign-in that such a button asked for): the record screen or the
 * logbook. The post-sign-in action carries the target's name.
 */
enum class ShareTarget {
    RECORD,
    LOGBOOK;

    /**
     * Signed in, sharing is switched on and this target opens; signed out, the user is asked to
     * sign in first and the sign-in screen comes back to [openAfterSignIn].
     */
    suspend fun open(controller: RecordFabController, label: String?) {
        controller.requireSignIn(
            R.string.record_location_sharing_login_required_message,
            label,
            { enableAndShow(controller) },
            PostSignInAction("POST_SIGN_IN_ACTION_ENABLE_BEACON", name),
        )
    }

    /** The user has just signed in for this: switch sharing on and open this target. */
    suspend fun openAfterSignIn(controller: RecordFabController, label: String?) {
        enableAndShow(controller)
    }

    private fun enableAndShow(controller: RecordFabController) {
        val beacon = controller.beaconListener
        // Sharing is switched on before the location is sent, so the first send goes out.
        beacon.setShareDuringRecording(true)
        beacon.sendLocation()
        // Posted so the navigation runs after the current callback (a dialog click) has returned.
        controller.mainHandler.post {
            when (this) {
                RECORD -> controller.navigateToRecord()
                LOGBOOK -> controller.selectTab(R.id.navigation_logbook)
            }
        }
    }
}

/** The share target under the name PostSignInNavigationCoroutine (the live-link share) takes it by. */
typealias ContinuationBounds = ShareTarget
