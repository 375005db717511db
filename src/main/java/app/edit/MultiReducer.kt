package app.edit

import com.airbnb.mvrx.Uninitialized

/**
 * A numbered state step. Kind 4 (the edit screen's photo removal, EditFragmentAction kind 1) drops
 * the picked photo and marks the stored one for removal, which the save then deletes. The other
 * kinds (for MapFragment, FilterPredicate, the pass value handlers) have no built caller and throw.
 */
class MultiReducer(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (kind) {
        4 -> (p as EditActivityState).copy(removeOriginalPhoto = true, newPhoto = Uninitialized)
        else -> throw IllegalArgumentException("MultiReducer kind $kind has no built caller")
    }
}
