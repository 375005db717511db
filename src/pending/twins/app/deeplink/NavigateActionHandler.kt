/*
 * Runs a deep-link navigation behind a sign-in gate. Kind 0 calls ensureSignedIn with
 * StartRecordingAction and a post-sign-in action that enables the beacon for the destination's
 * name. Any other kind calls signInOrRun with ShareLiveLinkAction and a post-sign-in action chosen
 * from the destination.
 */
package app.deeplink

import com.zalmetix.slopes.PostSignInAction

class NavigateActionHandler (
    private val screen: HomeScreen,
    private val target: String,
    private val destination: BeaconMode,
    private val kind: Int
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val onGranted = StartRecordingAction(screen, destination, 0)
                val action = PostSignInAction(
                    "POST_SIGN_IN_ACTION_ENABLE_BEACON",
                    destination.name
                )
                screen.ensureSignedIn(target, "share_location", onGranted, action)
            }

            else -> {
                val sheetOpener = ShareLiveLinkAction(screen, 2)
                // Ordinal 1 maps to the logbook and 0 to record; any other ordinal throws before
                // signInOrRun is reached.
                val action = when (destination.ordinal) {
                    1 -> PostSignInAction("POST_SIGN_IN_ACTION_NAVIGATE_LOGBOOK", target)

                    0 -> PostSignInAction("POST_SIGN_IN_ACTION_NAVIGATE_RECORD", target)

                    else -> throw NoWhenBranchMatchedException()
                }
                screen.signInOrRun(2132018527, target, sheetOpener, action)
            }
        }
    }
}
