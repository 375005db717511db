/*
 * Applies one resort, set at construction, to the input the kind names: it sets the resort on a
 * guide, resort or favorites state, turns it into a selected location for a manual entry, or tests
 * another resort for the same id. Kind 2 returns a Boolean, so callers use that kind as a
 * predicate, and every kind above 3 or below 0 treats the input as favorites.
 */
package app.guide

import app.activity.LocationSelection
import app.cancel.OneArgFunction
import com.zalmetix.slopes.db.Resort
import app.resort.ResortState
import app.util3.AppHelpers
import favorites.EditFavoritesState
import logbook.CreateManualState

// State reducers and matchers for a resort; kind selects the target.
class ItemStateUpdater(val item: Resort, val kind: Int) : OneArgFunction {
    public override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> run {
                val state = o as GuideState
                return state.copy(resort = item)
            }
            1 -> run {
                val state = o as CreateManualState
                return state.copy(selectedLocation = LocationSelection(AppHelpers.toLocationSummary(item, null), true))
            }
            2 -> run {
                val resort = o as Resort
                return resort.id == item.id
            }
            3 -> run {
                val state = o as ResortState
                // A null openTrails counts as empty, so a resort with no closedOn value and null
                // openTrails is open but has no outings.
                return state.copy(resort = item,
                        hasOutings = item.closedOn == null && !(item.openTrails ?: emptyList()).isEmpty(),
                        isOpen = item.closedOn == null)
            }
            else -> run {
                val state = o as EditFavoritesState
                // Only appends the resort when no entry with the same id is present yet.
                return if (state.resorts.any { it.id == item.id }) state
                else state.copy(resorts = state.resorts + item)
            }
        }
    }
}
