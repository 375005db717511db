package app.resort

import app.records.ResortVisits
import app.resort2.ShareState
import com.airbnb.mvrx.Async

/**
 * The share sheet's state reducers; [kind] picks one. Kind 15 (one argument, setState) records the
 * distinct days in [arg1] and the resort visits in [arg2]; kinds 18 and 19 (state and Async, execute)
 * keep the loaded activities and the visited resorts.
 */
@Suppress("UNCHECKED_CAST")
class SearchStateReducer(val kind: Int, val arg1: Any? = null, val arg2: Any? = null) : (Any?) -> Any?, (Any?, Any?) -> Any? {
    override fun invoke(state: Any?): Any? = when (kind) {
        15 -> (state as ShareState).copy(daysRecorded = (arg1 as Set<*>).size.toDouble(), resortVisits = arg2 as List<ResortVisits>)
        else -> throw IllegalArgumentException("SearchStateReducer kind $kind takes a state and a result")
    }

    override fun invoke(state: Any?, async: Any?): Any? = when (kind) {
        18 -> (state as ShareState).copy(activities = async as Async<List<app.db.Activity2>>)
        19 -> (state as ShareState).copy(resorts = async as Async<List<app.db.Resort>>)
        else -> throw IllegalArgumentException("SearchStateReducer kind $kind takes a state only")
    }
}
