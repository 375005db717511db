/*
 * Single-argument callback for ResortSearchPresenter whose behavior is fixed by type. Type 0
 * pushes a TrackPoint into an on-screen CompassInfoSheet. Type 1 handles a changed search string.
 * Type 2 and the default hand a query or an EpoxyController to ActionDispatcher through
 * ViewModelUtils.withState.
 */
package app.resort

import android.view.View
import app.altitude.TrackPoint
import app.callbacks.ActionDispatcher
import app.dispatch2.SetStringAction
import app.flow.suspend.ViewModelUtils
import app.mapping.info.CompassInfoSheet
import app.text.StringUtils2
import com.airbnb.epoxy.EpoxyController

class CallbackDispatcher(
    val target: ResortSearchPresenter,
    val type: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val location = p1 as TrackPoint
                // The sheet is found by view tag. If host or root is null, or no view of that
                // class carries the tag, the location is dropped silently.
                val hostTag = (target.host as RootViewHost?)?.getRoot()?.findViewWithTag<View>("info-bottom-sheet") as? CompassInfoSheet
                hostTag?.let { dialog ->
                    dialog.currentLocation = location
                    dialog.updateViews()
                }
            }
            1 -> {
                val text = p1 as String
                // This branch never sets queryEntered back to false, so later clearing the text
                // leaves the flag as it was.
                if (!StringUtils2.isBlank(text)) {
                    target.queryEntered = true
                }
                // Refresh and dispatch run for blank text too; only the flag depends on blankness.
                target.viewModel.refresh()
                target.viewModel.dispatch(SetStringAction(text, 2))
            }
            2 -> {
                val query = p1 as String
                ViewModelUtils.withState(target.viewModel, ActionDispatcher(6, target, query))
            }
            else -> {
                val controller = p1 as EpoxyController
                ViewModelUtils.withState(target.viewModel, ActionDispatcher(7, target, controller))
            }
        }
    }
}
