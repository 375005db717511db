/*
 * Screen state for editing favorites: the current resorts, their ids as last loaded or saved,
 * recommendations and save progress.
 */
package favorites.edit

import com.zalmetix.slopes.db.Resort
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class EditFavoritesState(
    val resorts: List<Resort> = emptyList(),
    val originalIds: List<String> = emptyList(),
    val recommended: List<Resort> = emptyList(),
    val isLoaded: Boolean = false,
    val saved: Async<Any?> = Uninitialized
) : MavericksState {
    fun hasOrderChanged(): Boolean {
        // Order-sensitive list equality, so a move or a removal counts.
        return resorts.map { it.id } != originalIds
    }
}
