/*
 * Mavericks state for editing favorite resorts. hasChanges compares the current resort ids, in
 * order, against originalIds, so reordering alone counts as a change.
 */
package favorites

import com.zalmetix.slopes.db.Resort
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class EditFavoritesState(
	val resorts: List<Resort> = emptyList(),
	val originalIds: List<String> = emptyList(),
	val recommended: List<Resort> = emptyList(),
	val isLoaded: Boolean = false,
	val saved: Async<*> = Uninitialized,
): MavericksState {
	val hasChanges: Boolean
		get() = resorts.map { it.id } != originalIds
}
