package app.recording

import app.activity2.NotificationRepository
import app.beacon.DefaultBeaconPlugin
import app.cash.sqldelight.TransactionWithoutReturn
import app.activity3.Resort
import app.deeplink.BeaconMode
import app.deeplink.HomeScreen
import app.meltavio.StartRecordingSettingsCallback
import app.meltavio.StartRecordingSettingsDialog
import app.resorts.ResortsSearchTask
import app.resorts.ResortsState
import app.resorts.ResortsViewModel
import app.resorts.SearchResultReducer
import com.zalmetix.slopes.vo.NotificationData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import android.widget.CompoundButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle

/**
 * Handlers that capture two values and a flag; [kind] selects the handler.
 */
internal class EffectHandler(private val kind: Int, private val first: Any?, private val second: Any?, private val flag: Boolean) : Function1<Any?, Any?> {


    /**
     * Packs the arguments into the shared slots: first = snackbar, second = activity, flag =
     * success, kind 3.
     */
    constructor(snackbar: Snackbar?, success: Boolean, activity: HomeScreen?) : this(3, snackbar, activity, success)


    /**
     * Packs the arguments into the shared slots: first = query, second = view model, flag =
     * locationOnly, kind 2.
     */
    constructor(locationOnly: Boolean, query: String?, vm: ResortsViewModel?) : this(2, query, vm, locationOnly)


    override fun invoke(p1: Any?): Any? {
        when(kind) {
            0 -> {
                val vm = first as RecordViewModel
                val entry = second as Resort?
                val state = p1 as RecordState
                val pm = vm.accessController
                val showBanner = pm.canShowPromo(entry)
                // The prompt is hidden if the feature is enabled or the resort already has premium
                // maps unlocked; a null resort counts as not unlocked.
                val showPrompt = !(pm.isFeatureEnabled() || entry?.premiumMapsUnlocked == true)
                return state.copy(hasPremium = flag, canShowBanner = showBanner, canShowPrompt = showPrompt, resort = entry)
            }
            1 -> {
                val checkbox = first as CompoundButton
                val dialog = second as StartRecordingSettingsDialog
                val state = p1 as RecordState
                // A logged-out user cannot share location, so the checkbox is reverted and the
                // user is sent to the home destination instead.
                if(state.user.isLoggedIn) {
                    if(checkbox.isChecked) {
                        val plugin = dialog.beaconPlugin as DefaultBeaconPlugin
                        plugin.setShareLocation(true)
                        // Sharing is turned on before the location is sent, and alerts are only
                        // requested afterwards when the flag is set.
                        plugin.sendLocation()
                        if(flag) {
                            (dialog.beaconPlugin as DefaultBeaconPlugin).promptForAlerts(checkbox.context, StartRecordingSettingsCallback(dialog, 1))
                        }
                    }
                    else {
                        (dialog.beaconPlugin as DefaultBeaconPlugin).stop()
                    }
                }
                else {
                    checkbox.isChecked = false
                    (dialog.requireHome() as HomeScreen).navigateToDestination(dialog.resources.getString(2132018504), BeaconMode.RECORD)
                }
                return Unit
            }
            2 -> {
                val query = first as String?
                val vm = second as ResortsViewModel
                val state = p1 as ResortsState
                val noQuery = state.currentQuery == null && state.locationQuery == null
                // A null query counts as length 3, so it passes the length check; a typed query
                // needs at least 3 characters unless the flag is set or a query is already active.
                if(flag || !noQuery || (query?.length ?: 3) > 2) {
                    vm.execute(rxSingle(Dispatchers.IO, ResortsSearchTask(vm, query, state, null, 16)), SearchResultReducer(3))
                }
                return Unit
            }
            3 -> {
                val snackbar = first as Snackbar?
                val activity = second as HomeScreen
                // The emitted value is only checked for its type and is otherwise unused; the
                // outcome depends on the captured flag.
                p1 as Boolean?
                snackbar?.dismiss()
                if(flag) {
                    // If the screen has no attached activity, the dialog is skipped silently.
                    activity.activity?.let { act ->
                        MaterialAlertDialogBuilder(act, 0).run {
                            setTitle(2132017880)
                            setMessage(2132017881)
                            setPositiveButton(android.R.string.ok, null)
                            show()
                        }
                    }
                }
                else {
                    activity.showSnackbarRes(2132017882, -1)
                }
                return Unit
            }
            else -> {
                val repository = this.first as NotificationRepository
                val notification = second as NotificationData
                p1 as TransactionWithoutReturn
                val database = repository.database
                // Runs inside a database transaction, so the read and the insert below see a
                // consistent row.
                val currentNotification = database.selectNotificationById(notification.identifier).executeAsOneOrNull()
                // A pending local read is kept unless the caller forces the server state
                val pendingRead = !flag && currentNotification?.pendingRead == true
                // While a read is pending, the stored readAt and a read value of true win over the
                // incoming data.
                database.insertNotification(notification.identifier, notification.version, notification.type, notification.title, notification.body, (notification.read || pendingRead), if(pendingRead) currentNotification?.readAt else notification.readAt, notification.createdAt, notification.updatedAt, notification.actions, notification.subjectType, notification.subjectId, notification.imageUrl, pendingRead)
                return Unit
            }
        }
    }


}
