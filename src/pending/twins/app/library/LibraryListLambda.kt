/*
 * Carries out one of three controller actions chosen by kind: push a new location to the current
 * view, copy the selected highlight's center coordinate, or hand a view to the controller's view
 * model as action 23. Every kind returns Unit.
 */
package app.library

import app.db.ActionBlock
import app.location.Location2
import app.util3.AppHelpers
import com.zalmetix.slopes.location.LocationCoordinate2D
import android.view.View

class LibraryListLambda(
    val controller: BottomSheetController,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val currentLocation = obj as Location2?
                val view = controller.currentView
                view?.let {
                    // A null location while a current view exists throws here; with no current
                    // view the location is ignored.
                    it.currentLocation = currentLocation!!
                    it.refresh()
                }
            }
            1 -> {
                val state = obj as HighlightsDialogFragment
                val selectedItem = state.selectedItem
                selectedItem?.let { info ->
                    var coordinate: LocationCoordinate2D?
                    if (info.centerLat != null) {
                        val lat = info.centerLat.toDouble()
                        val long = info.centerLong
                        coordinate = if (long != null) {
                            LocationCoordinate2D(lat, long.toDouble())
                        } else {
                            null
                        }
                    } else {
                        coordinate = null
                    }
                    coordinate?.let {
                        // The selected item's name is passed along with the coordinate to the copy
                        // helper.
                        AppHelpers.copyCoordinate(controller.activity, it, info.name)
                    }
                }
            }
            else -> {
                val actionHandler = obj as View
                // Wraps the controller and the clicked view in action block 23 and passes it with
                // the controller's view model to M2.p_2.q.
                M2.p_2.q(controller.viewModel, ActionBlock(23, controller, actionHandler))
            }
        }
        return Unit
    }
}
