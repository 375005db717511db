package favorites.edit

import app.logbook.CreateManualState
import app.records.HourMinute

// mode 0 moves a favorite from one position to another; other modes set a time on the manual entry state
class ReorderStateUpdater(val from: Int, val to: Int, val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(mode) {
            0 -> {
                val state = p1 as EditFavoritesState
                // Out-of-range indices leave the state unchanged instead of throwing.
                if (from >= 0 && from < state.resorts.size &&
                    to >= 0 && to < state.resorts.size)
                {
                    val list = state.resorts.toMutableList()
                    // Removing first shifts later items down; moving 0 to 2 in [a,b,c] yields
                    // [b,c,a].
                    list.add(to, list.removeAt(from))
                    return state.copy(resorts = list)
                }
                return state
            }
            // Here from and to are reused as the hour and minute.
            1 -> return (p1 as CreateManualState).copy(endTime = HourMinute(from, to))
            else -> return (p1 as CreateManualState).copy(startTime = HourMinute(from, to))
        }
    }
}
