/*
 * Runs one of several deferred jobs picked by the integer action code, casting the two untyped
 * arguments to whatever that code expects. Codes 5, 9, 6, 17 and 20 each have their own branch,
 * and every other code notifies a list of state listeners. Code 17 dispatches again, on the
 * post-sign-in action string, to start coroutines, Rx-style async work with snackbar feedback, or
 * navigation posted to the main handler. A wrong pairing of code and argument types fails with a
 * ClassCastException when run.
 */
package app.recording4

import androidx.appcompat.widget.Toolbar
import app.ui.base.BaseFragment
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import app.constraints.StateListener
import app.deeplink.ConnectionFollowUpRunnable
import app.deeplink.ErrorHandler
import app.deeplink.FamilyInviteCallback
import app.deeplink.PostSignInActionCoroutine
import app.deeplink.RecordFabController
import app.deeplink.ShareTarget
import app.guide.ActionCoroutine
import app.observer.ChainedObserver
import app.rx.AsyncRunner
import app.sets.HashSetHolder
import app.trip.MapBottomSheetCallback
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import observers.CallbackPair
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

/**
 * first and second are untyped, and each branch casts them to the types it needs, so callers must
 * pair the code with matching arguments.
 */
class PendingActionRunner(
    private val action: Int,
    private val first: Any?,
    private val second: Any?
) : Runnable {

    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (action) {
            // Resumes the continuation with Unit in the calling thread, without going through the
            // dispatcher's dispatch step.
            5 -> {
                with(first as CancellableContinuation<Unit>) {
                    (second as CoroutineDispatcher).resumeUndispatched(Unit)
                }
            }
            // Sets the toolbar title, and does nothing if the fragment has no view yet or the
            // layout has no toolbar.
            9 -> {
                val fragment = first as BaseFragment
                val title = second as String

                fragment.view?.let {
                    it.findViewById<Toolbar>(R.id.toolbar)?.run {
                        this.title = title
                    }
                }
            }
            6 -> {
                val set = first as HashSetHolder
                // The finished call's future, dropped from the calls still pending.
                val resultHolder = second

                // Locks on the set itself. Other code touching the set must take the same lock to
                // stay consistent.
                synchronized((set.set)) {
                    set.set.remove(resultHolder)
                }
            }
            // A string that matches none of the cases below is ignored, because this inner when
            // has no else.
            17 -> {
                val action = first as PostSignInAction
                val controller = second as RecordFabController
                val mainHandler = controller.mainHandler

                when (action.action) {
                    "POST_SIGN_IN_ACTION_JOIN_EVENT" -> {
                        val typeConnect = action.extra
                        val shareLocation = action.shareLocation
                        // LENGTH_INDEFINITE keeps the snackbar up until something dismisses it, so
                        // it is passed to both the success and the error handler.
                        val toaster = controller.showSnackbar(
                            R.string.connecting_to_event, BaseTransientBottomBar.LENGTH_INDEFINITE
                        )
                        // Join and leave go through AsyncRunner.subscribe with a success and an
                        // error callback. The other coroutine cases are fire-and-forget launches
                        // on the controller's scope.
                        AsyncRunner.fromSuspend(
                            ActionCoroutine(
                                controller,
                                typeConnect,
                                shareLocation,
                                7
                            )
                        ).subscribe(
                            CallbackPair(
                                1,
                                { ErrorHandler(toaster, controller, typeConnect, 1).invoke(it) },
                                { ErrorHandler(toaster, controller, typeConnect, 2).invoke(it) },
                            )
                        )
                    }
                    "POST_SIGN_IN_ACTION_JOIN_GROUP" -> {
                        val data = action.extra
                        // This case and the claim pass, join trip, add friend, family and redeem
                        // cases differ only in the extra passed and the trailing code (5, 1, 6, 0,
                        // 3, 8).
                        controller.launch {
                            PostSignInActionCoroutine(controller, data, null, 5).invoke(this)
                        }
                    }
                    "POST_SIGN_IN_ACTION_ENABLE_BEACON" -> {
                        // Falls back to an empty label when the controller has no activity
                        // attached.
                        val beaconLabel = controller.activity?.getString(R.string.share_beacon) ?: ""
                        // ShareTarget.valueOf throws IllegalArgumentException if extra is not
                        // exactly the name of a constant.
                        controller.openDestination(
                            target = beaconLabel, shareTarget = ShareTarget.valueOf(action.extra)
                        )
                    }
                    "POST_SIGN_IN_ACTION_CLAIM_PASS" -> {
                        val claimUrl = action.extra
                        controller.launch {
                            PostSignInActionCoroutine(controller, claimUrl, null, 1).invoke(this)
                        }
                    }
                    "POST_SIGN_IN_ACTION_JOIN_TRIP" -> {
                        val extra = action.extra
                        controller.launch {
                            PostSignInActionCoroutine(controller, extra, null, 6).invoke(this)
                        }
                    }
                    "POST_SIGN_IN_ACTION_ADD_FRIEND" -> {
                        val extra = action.extra
                        controller.launch {
                            PostSignInActionCoroutine(controller, extra, null, 0).invoke(this)
                        }
                    }
                    "POST_SIGN_IN_ACTION_NAVIGATE_LOGBOOK" -> {
                        // Posted to the main handler instead of run inline. NAVIGATE_RECORD does
                        // the same with code 1 instead of 2.
                        mainHandler.post(ConnectionFollowUpRunnable(controller, 2))
                    }
                    "POST_SIGN_IN_ACTION_JOIN_FAMILY" -> {
                        val family = action.extra
                        controller.launch {
                            PostSignInActionCoroutine(controller, family, null, 3).invoke(this)
                        }
                    }
                    "POST_SIGN_IN_ACTION_LEAVE_EVENT" -> {
                        val leaveEvent = action.extra
                        val leaveSnackbar = controller.showSnackbar(
                            R.string.leaving_event, BaseTransientBottomBar.LENGTH_INDEFINITE
                        )
                        // Uses the same code 7 as the join event coroutine above, but with the
                        // leave-event extra and a different success handler.
                        AsyncRunner.fromSuspend(
                            PostSignInActionCoroutine(controller, leaveEvent, null, 7)
                        ).subscribe(
                            CallbackPair(
                                1,
                                { FamilyInviteCallback(leaveSnackbar, controller, 1).invoke(it) },
                                { ErrorHandler(leaveSnackbar, controller, leaveEvent, 3).invoke(it) },
                            )
                        )
                    }
                    "POST_SIGN_IN_ACTION_REDEEM_CODE" -> {
                        val redeemCode = action.extra
                        controller.launch {
                            PostSignInActionCoroutine(controller, redeemCode, null, 8).invoke(this)
                        }
                    }
                    "POST_SIGN_IN_ACTION_NAVIGATE_RECORD" -> {
                        mainHandler.post(ConnectionFollowUpRunnable(controller, 1))
                    }
                }
            }
            // Detaches the map callback from the bottom sheet so it stops getting slide and state
            // events.
            20 -> {
                (first as BottomSheetBehavior<*>).removeBottomSheetCallback(second as MapBottomSheetCallback)
            }
            else -> {
                // Fallback for every code not matched above.
                val observer = second as ChainedObserver

                // Each listener gets the observer's current value, in list order. An empty list
                // does nothing.
                for (item in first as List<StateListener<Any?>>) item.onStateChanged(
                    observer.value
                )
            }
        }
    }
}
