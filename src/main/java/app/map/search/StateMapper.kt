/*
 * Turns one argument into one result through a branch picked by the case number fixed at
 * construction. Branches copy search or onboarding states with a field reset, test a value against
 * a key, event type, app state or beacon response, log a failure and return Unit, or wrap a file
 * in an ActivityLogBuffer. Each branch casts the argument to its own expected type, so the case
 * number and the input type must match or the cast throws.
 */
package app.map.search

import app.activity.AccountEvent
import app.activity.LoginChange
import app.activity.processing.ActivityLogBuffer
import app.cancel.OneArgFunction
import app.log.AppLog
import app.lifecycle.LifecycleTracker.State as AppState
import app.onboarding.OnboardingAuthState
import app.onboarding.OnboardingLoginState
import app.onboarding.OnboardingMeltaVioState
import com.airbnb.mvrx.Uninitialized
import app.records.BeaconLocationResponse
import app.records.RecordingState
import app.recording3.RecordingNotificationController
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.zalmetix.slopes.vo.OnlineFriend
import java.io.File

class StateMapper(val caseId: Int) : OneArgFunction {
    override operator fun invoke(o: Any?): Any? = when (caseId) {
        0 -> (o as MapSearchState).copy(defaultUserFeatureIds = emptySet())
        1 -> RecordingNotificationController.statPrefKeys.contains(o as String)
        2 -> {
            // The cast is to a nullable Throwable, so a null error is still logged; returning Unit
            // keeps the result non-null.
            AppLog.log.error(o as Throwable?, "Failed to backup beacon state")
            Unit
        }
        3 -> o as String == "pref_share_location_during_recording"
        4 -> (o as AccountEvent) is LoginChange
        5 -> o as AppState == AppState.FOREGROUND
        // The comparison is case-sensitive: a friend source of exactly "event" gives 1, and
        // anything else, such as "Event", gives 0.
        6 -> if ((o as BeaconLocationResponse).friend.source == "event") 1 else 0
        7 -> (o as BeaconLocationResponse).friend.initials().reversed()
        8 -> {
            AppLog.log.error(o as Throwable?, "Failed to delete backup beacon state")
            Unit
        }
        9 -> {
            val status = (o as BeaconLocationResponse).status
            status == RecordingState.RECORDING || status == RecordingState.RECORDING_PAUSED
        }
        10 -> (o as BeaconLocationResponse).friend
        // This is the negation of the test in case 6, so every non-event friend gives true.
        11 -> !((o as OnlineFriend).source == "event")
        12 -> {
            AppLog.log.warn(o as Throwable?, "Failed to get friends for simulation")
            Unit
        }
        13 -> {
            AppLog.log.error(o as Throwable?, "In-progress trip polling failed")
            Unit
        }
        14 -> {
            AppLog.log.error(o as Throwable?, "Failed to get trips on foreground")
            Unit
        }
        15 -> {
            val file = o as File
            // A directory maps to null; any other path, including one that does not exist, gets a
            // buffer.
            if (file.isDirectory) null else ActivityLogBuffer(file)
        }
        16 -> (o as SegmentOverride).toString()
        20 -> (o as OnboardingAuthState).copy(hasAttemptedAutofill = true)
        21 -> (o as OnboardingAuthState).copy(passwordResetRequest = Uninitialized)
        22 -> (o as OnboardingAuthState).copy(emailCheckRequest = Uninitialized)
        23 -> (o as OnboardingAuthState).copy(googleAuthRequest = Uninitialized)
        24 -> (o as OnboardingAuthState).copy(authRequest = Uninitialized)
        26 -> (o as OnboardingLoginState).copy(passwordResetRequest = Uninitialized)
        27 -> (o as OnboardingLoginState).copy(hasSetOriginalEmail = true)
        28 -> (o as OnboardingLoginState).copy(authRequest = Uninitialized)
        // These case numbers have no mapping and throw; any unlisted number, including negatives
        // and those above 28, falls to the last branch.
        17, 18, 19, 25 -> throw IllegalArgumentException("StateMapper has no kind $caseId")
        else -> (o as OnboardingMeltaVioState).copy(avatarUpload = Uninitialized, updateAccountResponse = Uninitialized)
    }
}
