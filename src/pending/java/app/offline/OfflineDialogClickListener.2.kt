// Kind 1 and the else kind (the home screen's email sign-in) of app.offline.OfflineDialogClickListener,
// parked verbatim (issue8b, session 10): kind 3 is constructed (app.display.BaseFragment.showErrorDialog), and
// kinds 0 (the offline maps manager's sibling prompt) and 2 (session 30) are in the build. Kind 1 waits for
// app.notifications.NotificationsController; the else kind for HomeSuspendTask, HomeCallbackAdapter and the
// snackbar handlers.
package app.offline

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import app.async.SingleLaunchers
import app.deeplink.HomeCallbackAdapter
import app.deeplink.HomeScreen
import app.deeplink.HomeSuspendTask
import app.deeplink.SnackbarErrorHandler
import app.deeplink.SnackbarResultHandler
import app.notifications.NotificationsController
import app.observers.CallbackObserver
import app.permissions.PermissionChecks
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref

/*
            1 -> {
                val context = owner as Context
                val viewModel = first as NotificationsController

                // From API 33 the dialog needs notification permission; without it the flag is set
                // for the caller, and share location stays off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!PermissionChecks.canPostNotifications(context)) {
                        (second as Ref.BooleanRef).element = true
                        return
                    }
                }

                viewModel.settings.setShareLocation(true)
            }

            else -> {
                val screen = owner as HomeScreen
                val emailAddress = first as String
                val mainActivity = second as MainActivity
                // The dialog is dismissed before the snackbar shows; the indefinite snackbar stays
                // up until a result or error handler receives it.
                di.dismiss()

                val snackbar =
                    screen.createSnackbarRes(
                        R.string.loading_message,
                        Snackbar.LENGTH_INDEFINITE,
                    )

                SingleLaunchers.launch(HomeSuspendTask(screen, emailAddress, null, 4)).subscribe(
                    CallbackObserver(
                        1,
                        HomeCallbackAdapter(SnackbarResultHandler(snackbar, screen, 4), 13),
                        HomeCallbackAdapter(SnackbarErrorHandler(snackbar, mainActivity, screen, emailAddress, 1), 14),
                    ),
                )
            }
*/
