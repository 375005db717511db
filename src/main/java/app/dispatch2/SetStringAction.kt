package app.dispatch2

import app.mapsearch.MapSearchState

/**
 * State reducer that stores one string, or null, in a screen's state; [kind] picks the state and
 * the field. Kind 2 is the map search query (ResortSearchPresenter, app.resort.CallbackDispatcher).
 * Kinds 3 (premium upsell product id), 4 (resorts list selection) and 13 (trip friend selection)
 * name state fields no state class has, so they throw as an unknown kind does.
 */
class SetStringAction(@JvmField val value: String?, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(state: Any?): Any? = when (kind) {
        2 -> (state as MapSearchState).copy(searchQuery = value as String)
        else -> throw IllegalArgumentException("SetStringAction has no kind $kind")
    }
}
