/*
 * Runs one of two UI reactions chosen by kind, reading its captured objects back by cast. Kind 1
 * reacts to the recording-settings checkbox given a RecordState. For a logged-in user it either
 * turns location sharing on (and, when flag is set, prompts for alerts) or stops the beacon
 * plugin. Otherwise it unchecks the box and navigates home in BeaconMode.RECORD. Kind 3 dismisses
 * a snackbar, then shows either an alert dialog or a short snackbar depending on flag.
 */
package app.recording

import app.beacon.DefaultBeaconPlugin
import app.deeplink.BeaconMode
import app.deeplink.HomeScreen
import app.meltavio.StartRecordingSettingsCallback
import app.meltavio.StartRecordingSettingsDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import android.widget.CompoundButton

/**
 * Handlers that capture two values and a flag; [kind] selects the handler.
 */
internal class EffectHandler(private val kind: Int, private val first: Any?, private val second: Any?, private val flag: Boolean) : Function1<Any?, Any?> {


    /**
     * Fixes kind 3 and maps the arguments so that first is the snackbar, second the HomeScreen and
     * flag the success value; the argument order differs from the primary constructor.
     */
    constructor(snackbar: Snackbar?, success: Boolean, activity: HomeScreen?) : this(3, snackbar, activity, success)


    /**
     * p1 is cast to a different type for each kind, so a mismatched argument throws
     * ClassCastException; each handled kind returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when(kind) {
            1 -> {
                val checkbox = first as CompoundButton
                val dialog = second as StartRecordingSettingsDialog
                val state = p1 as RecordState
                if(state.user.isLoggedIn) {
                    if(checkbox.isChecked) {
                        // The steps keep this order: sharing is enabled, then the location is
                        // sent, then, only when flag is set, the alerts prompt is shown with a
                        // callback bound to the dialog.
                        val plugin = dialog.beaconPlugin as DefaultBeaconPlugin
                        plugin.setShareLocation(true)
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
                    // Unchecking keeps the checkbox from showing sharing as on for a user who is
                    // not logged in.
                    checkbox.isChecked = false
                    (dialog.requireHome() as HomeScreen).navigateToDestination(dialog.resources.getString(2132018504), BeaconMode.RECORD)
                }
                return Unit
            }
            3 -> {
                val snackbar = first as Snackbar?
                val activity = second as HomeScreen
                // The Boolean argument is only cast and never read; flag, captured at
                // construction, decides the outcome.
                p1 as Boolean?
                snackbar?.dismiss()
                // With flag true an OK-only dialog is built on the screen's activity, and nothing
                // is shown when that activity is null; with flag false a snackbar is shown
                // instead.
                if(flag) {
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
            // Kinds 0 (record promo state), 2 (resort search) and the notification upsert wait in
            // EffectHandler.2.kt: nothing constructs the handler with them.
            else -> throw IllegalArgumentException("EffectHandler kind $kind")
        }
    }


}
