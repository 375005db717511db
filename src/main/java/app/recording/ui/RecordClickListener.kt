/*
 * Handles taps on the active recording screen, with one listener class doing a different job for
 * each integer action passed at construction. Each branch reads what it needs from the host
 * ActiveRecordingUiManager and its fragment, such as the recording service, map navigator,
 * preferences and UI coordinator, and then acts at once or opens a dialog, sheet or menu. Any
 * action value outside 0 to 7 falls through to the overflow popup menu. The listener keeps no
 * state of its own, so every click reads the host's state afresh.
 */
package app.recording.ui

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import app.deeplink.RecordFabController
import app.deeplink.ShareClickListener
import app.deeplink.ShareTarget
import app.dialog.AlertDialogBuilder
import app.library2.DialogClickListener
import app.patrol.cleanPatrolNumber
import app.recording4.RecordScreenListener
import app.recordui.MeltaVioDialogFragment
import app.recordui.RunByRunStatsDialogFragment
import app.sos.ui.SosRecordingDialogFragment as SosRecordingDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.stats2.getLocalizedName
import app.textstyle.resizeDrawables
import app.textstyle.setFormattedText
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView
import kotlin.math.roundToInt

// Click handlers of the active recording UI, selected by [action].
class RecordClickListener(
    private val host: ActiveRecordingUiManager,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // The camera moves only when a location is selected, but tracking switches to
            // FOLLOWING either way.
            0 -> {
                val fragment = host.fragment
                val location = fragment.selectedLocation
                if (location != null) {
                    fragment.getMapController()?.moveCamera(location.coordinate)
                }
                host.setTrackingMode(TrackingMode.FOLLOWING)
            }
            1 -> {
                // Cycles the mode: DETACHED goes to FOLLOWING, FOLLOWING to POINTING, and POINTING
                // back to FOLLOWING, so this button never returns to DETACHED.
                when (host.trackingMode) {
                    TrackingMode.DETACHED -> host.setTrackingMode(TrackingMode.FOLLOWING)
                    TrackingMode.FOLLOWING -> host.setTrackingMode(TrackingMode.POINTING)
                    TrackingMode.POINTING -> host.setTrackingMode(TrackingMode.FOLLOWING)
                }
            }
            2 -> {
                val preferences = host.recordingState.sharedPreferences
                val fragment = host.fragment
                // Pauses before the tip check, so this runs whether or not the tip is shown.
                fragment.recordingService?.setRidingLift(false)
                val hasShownTip = preferences.getBoolean("pref_has_shown_lift_tip", false)
                val numLifts = fragment.recordingService?.lifts?.size ?: 0
                // The tip appears once per preference store, and only while at most one lift is
                // recorded. A null service counts as 0 lifts, so the tip can still show; with 2
                // lifts it is skipped.
                if (!hasShownTip && numLifts <= 1) {
                    host.context?.let {
                        val builder = AlertDialogBuilder(it, 0)
                            .setTitle(R.string.recording_lift_tip_dialog_title)
                            .setMessage(R.string.recording_lift_tip_dialog_message)
                        // The negative button has no listener, so it only dismisses and leaves the
                        // riding-lift state as set above.
                        builder.setPositiveButton(R.string.recording_lift_tip_dialog_resume_button_title, DialogClickListener(8, host))
                        builder.setNegativeButton(R.string.recording_lift_tip_dialog_pause_button_title, null)
                        builder.create().show()
                        // The flag is written as soon as the dialog is shown, not when a button is
                        // pressed, so dismissing it still counts as shown. If context is null,
                        // nothing is written and the tip can appear on a later tap.
                        preferences.edit().putBoolean("pref_has_shown_lift_tip", true).apply()
                    }
                }
            }
            3 -> {
                host.resumeRecording()
            }
            4 -> {
                with(host.fragment) {
                    // Does nothing while the fragment has no binding. Otherwise it empties the
                    // navigator's items, clears lift and trail statuses with a refresh after each,
                    // then flushes locations.
                    if (binding != null) {
                        navigator?.let {
                            val layer = it.layer
                            it.showItems(emptyList<Any>())
                            layer.liftStatuses = null
                            layer.refresh()
                            layer.trailStatuses = null
                            layer.refresh()
                        }
                        recordingService?.flushLocations(false)
                    }
                }
            }
            5 -> {
                val fragment = host.fragment
                // Which sharing UI appears depends only on the beacon plugin's setting.
                if (fragment.beaconPlugin.isShareDuringRecording()) {
                    MeltaVioDialogFragment().show(fragment.childFragmentManager, null)
                } else {
                    // Shows the sharing sheet for the recording screen
                    val coordinator = fragment.uiCoordinator as RecordFabController
                    val destination = ShareTarget.RECORD
                    val userStore = coordinator.userStore
                    val activity = coordinator.mainActivity
                    // Without a main activity, no sheet is built and the tap has no effect.
                    if (activity != null) {
                        val dialog = BottomSheetDialog(activity)
                        val content = LayoutInflater.from(coordinator.mainActivity).inflate(R.layout.record_share_sheet, null)
                        val titleView = content.requireViewById<TextView>(R.id.getStartedButton)
                        // Converts 16 sp to whole pixels using the display metrics; for example, a
                        // scale of 2.0 gives 32 px for both icon width and height.
                        val iconSize = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            16.0f,
                            activity.resources.displayMetrics,
                        ).roundToInt()
                        titleView.resizeDrawables(iconSize, iconSize)
                        titleView.setFormattedText(activity.getString(R.string.library__header_location), null)
                        val compass = content.requireViewById<RadarCompassView>(R.id.placeRadarCompass)
                        // Falls back to "me" and "ME" when the user store has no display name or
                        // initials.
                        compass.configure(
                            userStore.displayName ?: "me",
                            userStore.avatarUrl,
                            userStore.initials ?: "ME",
                            LocationCoordinate2D(0.0, 0.0),
                            false,
                        )
                        // A null last location passes a null coordinate to the compass.
                        compass.updateLocation(coordinator.locationSource.lastLocation()?.coordinate)
                        // Both buttons share the same dialog, coordinator and destination and
                        // differ only in the last argument, 0 or 1.
                        content.requireViewById<Button>(R.id.record_share_primary_button)
                            .setOnClickListener(ShareClickListener(dialog, coordinator, destination, 0))
                        content.requireViewById<Button>(R.id.starRatingLayout)
                            .setOnClickListener(ShareClickListener(dialog, coordinator, destination, 1))
                        content.requireViewById<View>(R.id.record_share_note).visibility = View.VISIBLE
                        dialog.setContentView(content)
                        dialog.show()
                    }
                }
            }
            6 -> {
                host.fragment.activity?.run {
                    RunByRunStatsDialogFragment().show(supportFragmentManager, null)
                }
            }
            7 -> {
                val fragment = host.fragment
                val userSettings = host.userSettings

                host.context?.let { context ->
                    val resort = fragment.recordingService?.resorts?.lastOrNull()
                    val patrolNumber = if (resort != null) resort.cleanPatrolNumber() else null

                    // The SOS dialog needs the last resort of the recording service and a cleaned
                    // patrol number. Any other case, including a resort with no usable number,
                    // gets the plain alert.
                    if (resort != null && patrolNumber != null) {
                        val resortName = resort.getLocalizedName(userSettings)
                        // Shows the resort's own patrol number when present and otherwise the
                        // cleaned one; the dialog always receives both.
                        val displayedNumber = resort.skiPatrolNumber ?: patrolNumber
                        fragment.activity?.supportFragmentManager?.let {
                            // The tag check keeps repeated taps from stacking a second SOS dialog.
                            if (it.findFragmentByTag("SosRecordingDialogFragment") == null) {
                                SosRecordingDialog()
                                    .apply {
                                        arguments = bundleOf(
                                            "resort_name" to resortName,
                                            "patrol_number" to displayedNumber,
                                            "patrol_clean_number" to patrolNumber,
                                        )
                                    }
                                    .show(it, "SosRecordingDialogFragment")
                            }
                        }
                    } else {
                        val builder = AlertDialogBuilder(context, 0).setTitle(R.string.record_no_patrol_title)
                        // Names the resort if there is one, else "Unknown".
                        builder.setMessage(
                            host.stringResources.getFormattedString(
                                R.string.record_no_patrol_message,
                                resort?.getLocalizedName(userSettings) ?: "Unknown",
                            )
                        )
                        builder.setPositiveButton(android.R.string.ok, null).show()
                    }
                }
            }
            else -> {
                // Requires a non-null view, since the menu anchors on it.
                val context = view!!.context
                val popupMenu = PopupMenu(context, view, Gravity.NO_GRAVITY)
                val menu = popupMenu.menu
                popupMenu.menuInflater.inflate(R.menu.activity_record_buttons, menu)
                val discard = menu.findItem(R.id.activity_record_discard)
                // Discard is enabled only while a location is selected.
                discard.isEnabled = host.fragment.selectedLocation != null
                popupMenu.setOnMenuItemClickListener(RecordScreenListener(23, host))
                popupMenu.show()
            }
        }
    }
}
