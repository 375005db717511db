/*
 * Turns a click into one fragment action picked by the constructor's actionId: values 0 to 7 each
 * map to a paywall, back navigation, a dialog, a playback change or activity details, and any
 * other value opens the add menu. Everything runs inside with(fragment), so viewModel, context and
 * the helper calls belong to that fragment.
 */
package app.logbook.timeline2

import android.view.View

import androidx.appcompat.widget.PopupMenu
import androidx.navigation.fragment.findNavController

import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class TimelineClickListener(private val fragment: TimelineFragment, private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        with(fragment) {
            when (actionId) {
                0 -> viewModel.uiCoordinator.showPaywall("activity_runs_unlock", true)
                1 -> findNavController().navigateUp()
                // Dialog branches do nothing when the fragment has no context, for example after
                // it is detached.
                2 -> context?.let { context ->
                    val builder = MaterialAlertDialogBuilder(context).setTitle(2132019180)
                    // Which message and buttons appear depends on whether Health Connect is
                    // available; only the available case offers a button that opens its settings.
                    if (healthConnectManager.isAvailable()) {
                        builder.setMessage(2132019177)
                        builder.setPositiveButton(2132019178) { _, _ -> openHealthConnectSettings(context) }
                        builder.setNegativeButton(android.R.string.cancel, null)
                    } else {
                        builder.setMessage(2132019179)
                        builder.setPositiveButton(android.R.string.ok, null)
                    }
                    builder.show()
                }
                3 -> withState(viewModel) { state -> showActivityDetails(state) }
                4 -> context?.let { context ->
                    MaterialAlertDialogBuilder(context)
                        .setMessage(2132019237)
                        .setNegativeButton(2132019307) { _, _ -> viewModel.setSkipLiftDuringPlayback(false) }
                        .setPositiveButton(2132019345) { _, _ -> viewModel.setSkipLiftDuringPlayback(true) }
                        .show()
                }
                5 -> context?.let { context ->
                    MaterialAlertDialogBuilder(context)
                        .setItems(2130903057) { _, which -> viewModel.setPlaybackSpeed(PlaybackSpeed.entries[which]) }
                        .show()
                }
                6 -> viewModel.setPlaybackMode(PlaybackMode.STOPPED)
                7 -> withState(viewModel) { state -> togglePlayback(state) }
                else -> {
                    // view is forced non-null here, so this branch needs a real clicked view to
                    // anchor the popup.
                    val popup = PopupMenu(view!!.context, view)
                    val resources = view.resources
                    val time = resources.getString(R.string.add_time_unit).also { popup.menu.add(it) }
                    val distance = resources.getString(R.string.add_distance).also { popup.menu.add(it) }
                    // The handler receives the clicked item together with both labels exactly as
                    // they were added to the menu.
                    popup.setOnMenuItemClickListener { item -> onAddMenuItemClick(item, time, distance) }
                    popup.show()
                }
            }
        }
    }
}
