/*
 * Handles the filter menu's callbacks for ResortSearchPresenter, with the behaviour chosen by
 * kind. Kind 0 receives a view and observes the view model with a timeline action for the menu's
 * section kind. Any other kind receives an optional FilterOption and dispatches a reducer that
 * updates the search.
 */
package app.profile

import android.view.View
import app.bridge2.ViewModelUtils
import app.cancel.OneArgFunction
import app.filter.FilterOption
import app.logbook.timeline.TimelineActionLambda
import app.map.search.ResortSearchFilterMenu
import logbook.SummaryStateReducer

class ViewCallbackFunction(owner: ResortSearchPresenter, request: ResortSearchFilterMenu, kind: Int) : OneArgFunction {
    @JvmField
    val owner: ResortSearchPresenter = owner

    @JvmField
    val request: ResortSearchFilterMenu = request

    @JvmField
    val kind: Int = kind

    override fun invoke(value: Any?): Any? {
        when (this.kind) {
            0 -> {
                val view = value as View

                val owner = this.owner
                val search = owner.viewModel
                val sectionType = this.request.kind
                // Only registers the observer; the view and section kind are passed in for the
                // observer to use.
                ViewModelUtils.observeOn(search, TimelineActionLambda(11, owner, view, sectionType))
                return Unit
            }

            else -> {
                val owner = this.owner
                val search = owner.viewModel
                val option = value as FilterOption?
                if (option != null) {
                    // A chosen option half-expands the sheet before the reducer is dispatched with
                    // its second flag true.
                    owner.setSheetHalfExpanded()
                    search.dispatch(SummaryStateReducer(false, true, option, search))
                } else {
                    // With no option, the menu's current selection is re-dispatched with the
                    // second flag false, and nothing is dispatched when nothing is selected.
                    val selected = this.request.selected
                    if (selected != null) {
                        search.dispatch(SummaryStateReducer(false, false, selected, search))
                    }
                }
                return Unit
            }
        }
    }
}
