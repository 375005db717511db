/*
 * Handles the logbook screen's results and model clicks for the kinds the main listener does not
 * cover, and picks the branch by the type given at construction. Each instance serves one role.
 * Whatever the type, onResult reports the current fine and background location permission state to
 * the view model. The c method maps kinds 7, 8, 15, 17, 18 and 21 to navigation, a permission
 * request, a coroutine or a posted task, and any other kind does nothing. Paths that read the
 * fragment's context do nothing while it is detached.
 */
package app.logbook

import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.core.content.edit
import account.ui.SideEffectCoroutine
import app.altitude.UiHelper
import app.callbacks.ResultCallback
import app.core.Logger3
import app.deeplink.DialogRunnable
import app.deeplink.HomeScreen
import app.deeplink.MainActivityTask
import app.flow.suspend.FlowSubscriber
import app.geo.GeoUtils
import app.menu.PopupMenuInflater
import app.model.RecordingStatus
import app.parcelable.ActivityStateMachine
import androidx.appcompat.widget.PopupMenu
import app.photo.ActionConsumer
import app.recording.coroutines.BackupWriterCoroutine
import app.recording.coroutines.RecordingEventHandler
import app.sync.CredentialDefaults
import app.sync.GoogleIdTokenParser
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.LogbookRecordingItem_
import com.zalmetix.slopes.ui.logbook.LogbookSeasonItem_
import com.zalmetix.slopes.ui.logbook.LogbookTripItem_
import com.zalmetix.slopes.ui.logbook.LogbookUpcomingTripItem_
import com.zalmetix.slopes.ui.logbook.summary.SummaryToggleReducer
import com.google.android.gms.internal.measurement.A1_2
import kotlinx.coroutines.launch

// The rest of LogbookItemClickListener (kinds 1-6, 9, 11-14, 16, 19, 20, 22-26, result kind 0 and the menu click, which was the else of the click handler, are built in src/main): result, model click and menu click handlers of the logbook screen, selected by type
class LogbookItemClickListener(
    private val fragment: LogbookFragment,
    private val type: Int
) : ResultCallback<Any?>, g0<F_2<*>, Any?>, PopupMenu.OnMenuItemClickListener {

    /**
     * Every type reaches the else branch, so the reducer is dispatched for any result, and the
     * result value itself is ignored.
     */
    override fun onResult(result: Any?) {
        when (type) {
            else -> {
                // Location permission result
                val context = fragment.context
                // A detached fragment has no context, and then nothing is dispatched.
                if (context != null) {
                    fragment.viewModel.dispatch(
                        SummaryToggleReducer(
                            1,
                            GoogleIdTokenParser.hasLocationPermission(context),
                            GoogleIdTokenParser.hasBackgroundLocationPermission(context)
                        )
                    )
                }
            }
        }
    }

    override fun c(item: F_2<*>, data: Any?, view: View) {
        when (type) {
            7 -> A1_2.E(fragment, ActionRow(0L, false))
            // Kinds 8 and 18 both open the record screen through the same action.
            8 -> A1_2.E(fragment, ActionNavToRecord())
            15 -> {
                val context = fragment.context
                if (context != null) {
                    // Nothing happens once fine location is granted. Otherwise the rationale
                    // dialog is shown when the system asks for one, and the permission request is
                    // launched only when it does not.
                    if (!GoogleIdTokenParser.hasLocationPermission(context)) {
                        if (fragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                            UiHelper.showPermissionRationale(context)
                        } else {
                            fragment.permissionLauncher.launch(arrayOf("android.permission.ACCESS_FINE_LOCATION"))
                        }
                    }
                }
            }
            // Kind 17 starts the side-effect coroutine with code 4 through the fragment's launch.
            17 -> fragment.launch(block = SideEffectCoroutine(fragment, null, 4))
            18 -> A1_2.E(fragment, ActionNavToRecord())
            21 -> {
                // The cast throws if the coordinator is not a HomeScreen, and the task is queued
                // on its handler rather than run inside this click.
                val homeScreen = fragment.uiCoordinator as HomeScreen
                homeScreen.handler.post(MainActivityTask(homeScreen, "the360vertical", 0))
            }
        }
    }

}
