/*
 * On each navigation change, updates the main activity's chrome. Floating destinations only record
 * in the shared flag whether the feed is showing. Other destinations check the bottom-navigation
 * tab of their parent graph. They then set the FAB state from that flag and from whether the
 * screen is its tab's start, clear the flag, and in pane layout resize the bottom bar.
 */
package app.deeplink

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.map3.ScreenPresets
import app.stats2.LayoutMode
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import kotlin.jvm.internal.Ref
import panels.getPanelWidthPx

/**
 * Listens to navigation changes to update UI layout.
 */
internal class NavDestinationListener(
    private val paneFlag: Ref.BooleanRef,
    private val activity: MainActivity,
    private val paneMode: LayoutMode
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val id = destination.id
        val isOverlay = destination is FloatingWindow

        // Returning early keeps the flag set until the next non-floating destination reads it.
        if (isOverlay) {
            this.paneFlag.element = id == R.id.feedFragment
            return
        }

        val previous = destination.parent
        if (previous != null) {
            val parentId = previous.id
            // The parent's item is only checked when it differs from the current selection, and a
            // parent with no menu item is skipped.
            if (activity.binding.bottomNavigation.selectedItemId != parentId) {
                activity.binding.bottomNavigation.menu.findItem(parentId)?.let { item ->
                    item.isChecked = true
                }
            }
        }

        // True only when the destination is the start screen of a parent graph that has its own
        // bottom-navigation item.
        val toThis = previous != null && previous.startDestinationId == id && activity.binding.bottomNavigation.menu.findItem(previous.id) != null

        (activity.uiCoordinator as RecordFabController).pendingReturn = paneFlag.element && !toThis

        // After the feed overlay, going to any screen other than a tab's start hides the FAB,
        // while returning to a tab's start turns loading on.
        if ((activity.uiCoordinator as RecordFabController).pendingReturn) {
            activity.binding.extendedFab.visibility = View.GONE
        } else if (toThis) {
            activity.uiCoordinator.setLoading(true)
        } else {
            activity.uiCoordinator.setLoading(false)
        }

        // Cleared here so the overlay flag affects only the first change after it.
        paneFlag.element = false

        if (paneMode == LayoutMode.PANE) {
            // Destinations with a screen preset get the panel width, and all others stretch to
            // full width.
            val isPaneDestination = ScreenPresets.presets.containsKey(id)

            activity.binding.bottomNavigation.updateLayoutParams<LinearLayout.LayoutParams> {
                width = if (isPaneDestination) {
                    activity.getPanelWidthPx()
                } else ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.START
            }
        }
    }

}
