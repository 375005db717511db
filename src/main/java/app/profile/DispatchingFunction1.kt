/*
 * Routes one argument to one of five presenter callbacks, chosen by an integer kind. The callbacks
 * build Epoxy models from the view model's current state, start a search, handle a selected result
 * by id, title a filter option in the presenter's units, or push a location into a heading
 * overlay. Each kind casts its argument to the type it expects, so passing the wrong type throws
 * ClassCastException.
 */
package app.profile

import android.view.View
import app.bridge2.withState
import app.filter.FilterOption
import app.location.Location2
import app.radar.SensorHeadingView
import com.airbnb.epoxy.EpoxyController

/** One-argument lambdas of [ResortSearchPresenter], selected by [kind]. */
class DispatchingFunction1(private val controller: ResortSearchPresenter, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val epoxyController = p1 as EpoxyController
                withState(controller.viewModel) { state -> controller.buildModels(epoxyController, state) }
                return Unit
            }
            1 -> {
                val query = p1 as String
                // A blank query still reaches search, but it leaves queryPending unchanged.
                if (query.isNotBlank()) {
                    controller.queryPending = true
                }
                controller.viewModel.search(query)
                return Unit
            }
            2 -> {
                val id = p1 as String
                withState(controller.viewModel) { state -> controller.onResultSelected(state, id) }
                return Unit
            }
            3 -> {
                val filterOption = p1 as FilterOption
                // This is the only kind that returns something other than Unit.
                return filterOption.title(controller.units)
            }
            else -> {
                // Every kind other than 0 to 3 lands here. With no host, no root or no tagged
                // SensorHeadingView, nothing is updated.
                val location = p1 as Location2
                val host = controller.host
                if (host != null) {
                    val root = host.root
                    val overlay = root?.findViewWithTag<View>("info-bottom-sheet") as? SensorHeadingView
                    if (overlay != null) {
                        overlay.currentLocation = location
                        overlay.refresh()
                    }
                }
                return Unit
            }
        }
    }
}
