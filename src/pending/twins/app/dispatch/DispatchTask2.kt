/*
 * Runs one of several posted tasks chosen by kind, and each kind fixes the casts applied to target
 * and argument. Kind 6 navigates to a summary screen for a recorded activity id, kind 19 detaches
 * a bottom sheet callback, and kind 27 carries out a post-sign-in action on the home screen,
 * chosen by its action string. Every other kind treats target as a subscription hub and delivers
 * argument to each of its subscribers. The work runs on whatever thread calls run, while the kind
 * 27 branches hand their work to jobs, launched coroutines or the home screen's handler.
 */
package app.dispatch

import app.core.GeoUtils
import app.coroutines.CoroutineLauncher
import app.deeplink.BeaconMode
import app.deeplink.ConsumerAdapter
import app.deeplink.HomeScreen
import app.deeplink.MainActivityTask
import app.deeplink.SignInActionHandler
import app.deeplink.SnackbarCallback
import app.deeplink.SnackbarResultHandler
import app.deeplink.SummaryNavAction
import app.observers.FlowSubscriber
import app.onboarding.ActionSuspendLambda
import app.recording.CompleteRecordingDialog
import app.subscriptions.SubscriptionHub
import app.trip.ui.UpcomingTripSheetCallback
import app.updates.UpdateEvent
import com.zalmetix.slopes.PostSignInAction
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Runnable that performs one of several posted tasks, selected by [kind]. */
class DispatchTask2(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            6 -> {
                val dialogView = target as CompleteRecordingDialog
                val activityId = argument as String
                val logger = CompleteRecordingDialog.logger
                val activity = dialogView.activity
                // Navigation happens only when the dialog still has an activity whose lifecycle is
                // at least STARTED. For example, if the activity is stopped or the dialog is
                // detached, the task does nothing.
                if (activity != null) {
                    val lifecycle = activity.lifecycle
                    if (lifecycle != null) {
                        if (lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                            (dialogView.uiCoordinator as HomeScreen).navigateTo(
                                2131362822,
                                SummaryNavAction(arrayOf(activityId)),
                                2131363351
                            )
                        }
                    }
                }
            }

            19 -> {
                val behavior = target as BottomSheetBehavior<*>
                val callback3 = argument as UpcomingTripSheetCallback
                // After removal, this callback receives no further events from behavior.
                behavior.removeBottomSheetCallback(callback3)
            }

            27 -> {
                val action = target as PostSignInAction
                val homeScreen = argument as HomeScreen
                // Read up front but used only by the two navigation actions, which post a
                // MainActivityTask to run later on the handler's thread instead of running it now.
                val handler = homeScreen.handler
                when (action.action) {
                    "POST_SIGN_IN_ACTION_JOIN_EVENT" -> {
                        val extra = action.extra
                        val shareLocation = action.shareLocation
                        // The event join and leave branches show a snackbar first. They then pass
                        // that same snackbar to both the success handler and the error handler of
                        // the job, so whichever outcome arrives can act on it.
                        val snackbar = homeScreen.showSnackbar(2132017873, -2)
                        val job = GeoUtils.fromSuspend(ActionSuspendLambda(homeScreen, extra, shareLocation, null, 5))
                        val successHandler = SnackbarResultHandler(snackbar, homeScreen, extra, 1)
                        val onSuccess = ConsumerAdapter(successHandler, 2)
                        val errorHandler = SnackbarResultHandler(snackbar, homeScreen, extra, 2)
                        val onError = ConsumerAdapter(errorHandler, 3)
                        job.subscribe(FlowSubscriber(1, onSuccess, onError))
                    }

                    "POST_SIGN_IN_ACTION_JOIN_GROUP" -> {
                        val extra = action.extra
                        // The group, pass, trip, friend, family and code actions differ only in
                        // the mode number given to SignInActionHandler. Apart from that, each is
                        // launched on homeScreen in the same way.
                        CoroutineLauncher.launch(homeScreen, null, null, SignInActionHandler(homeScreen, extra, null, 5), 3)
                    }

                    "POST_SIGN_IN_ACTION_ENABLE_BEACON" -> {
                        val context = homeScreen.context
                        // With no context attached, the beacon name falls back to an empty string
                        // instead of failing.
                        val beaconName = context?.getString(2132017533) ?: ""
                        homeScreen.enableBeacon(beaconName, BeaconMode.valueOf(action.extra))
                    }

                    "POST_SIGN_IN_ACTION_CLAIM_PASS" -> {
                        val extra = action.extra
                        CoroutineLauncher.launch(homeScreen, null, null, SignInActionHandler(homeScreen, extra, null, 1), 3)
                    }

                    "POST_SIGN_IN_ACTION_JOIN_TRIP" -> {
                        val extra = action.extra
                        CoroutineLauncher.launch(homeScreen, null, null, SignInActionHandler(homeScreen, extra, null, 6), 3)
                    }

                    "POST_SIGN_IN_ACTION_ADD_FRIEND" -> {
                        val extra = action.extra
                        CoroutineLauncher.launch(homeScreen, null, null, SignInActionHandler(homeScreen, extra, null, 0), 3)
                    }

                    "POST_SIGN_IN_ACTION_NAVIGATE_LOGBOOK" -> {
                        handler.post(MainActivityTask(homeScreen, 2))
                    }

                    "POST_SIGN_IN_ACTION_JOIN_FAMILY" -> {
                        val extra = action.extra
                        CoroutineLauncher.launch(homeScreen, null, null, SignInActionHandler(homeScreen, extra, null, 3), 3)
                    }

                    "POST_SIGN_IN_ACTION_LEAVE_EVENT" -> {
                        val extra = action.extra
                        val snackbar = homeScreen.showSnackbar(2132017894, -2)
                        val job = GeoUtils.fromSuspend(SignInActionHandler(homeScreen, extra, null, 7))
                        val successHandler = SnackbarCallback(snackbar, homeScreen, 1)
                        val onSuccess = ConsumerAdapter(successHandler, 4)
                        val errorHandler = SnackbarResultHandler(snackbar, homeScreen, extra, 3)
                        val onError = ConsumerAdapter(errorHandler, 5)
                        job.subscribe(FlowSubscriber(1, onSuccess, onError))
                    }

                    "POST_SIGN_IN_ACTION_REDEEM_CODE" -> {
                        val extra = action.extra
                        CoroutineLauncher.launch(homeScreen, null, null, SignInActionHandler(homeScreen, extra, null, 8), 3)
                    }

                    "POST_SIGN_IN_ACTION_NAVIGATE_RECORD" -> {
                        handler.post(MainActivityTask(homeScreen, 1))
                    }

                    else -> {
                    }
                }
            }

            else -> {
                // Any kind other than 6, 19 and 27 lands here, so target must be a SubscriptionHub
                // and argument an UpdateEvent, or the casts throw.
                val hub = target as SubscriptionHub
                val event = argument as UpdateEvent
                // The lock is held for the whole loop, so code using the same lock cannot change
                // the subscriber list while it is walked. Each onUpdate call also runs under the
                // lock, so a slow subscriber delays every later one.
                synchronized(hub.lock) {
                    for (subscriber in hub.subscribers) {
                        subscriber.onUpdate(event, false)
                    }
                }
            }
        }
    }
}
