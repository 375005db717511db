package app.library.edit

import account.GoogleRegistrationAttempt
import account.RegistrationState
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Success
import app.dispatch3.PremiumUpsellState
import app.edit.EditActivityState
import app.map.search.MapSearchState
import app.pass.DayItem
import app.resort2.ResortDetailState

// Parked kinds 0, 1, 15-17, 21, 24, 26, 27 and the else of SetStateUpdate (session 24, issue 8): the state
// updates, which wait for their states' names (FeatureEditState's folder fields, ResortDetailState,
// EditActivityState.details, DayItem.isSelected, MapSearchState.query, PremiumUpsellState.code,
// RegistrationState.attempt, CraftTripState.description; kind 0 passes the String? value as the draft's
// String name). Kinds 2-14, 18-20, 22, 23, 25 and 28 stand in SetStateUpdate.kt. Verbatim, under another
// name so it never clashes while it waits.
private class SetStateUpdateRest(val value: String?, val kind: Int) : Function1<Any, Any?> {
    override fun invoke(state: Any): Any? { var u = value
    when (kind) {
        0 -> {
            val s = state as FeatureEditState
            // Returns the same instance when the name is unchanged, so no new state is produced.
            return if (s.draft.name != value) s.copy(draft = s.draft.copy(name = value)) else s
        }
        1 -> {
            val s = state as FeatureEditState
            // isRootFolder is true only when no folder id is given.
            return s.copy(isFolderPickerVisible = false, folderId = value, isRootFolder = value == null)
        }
        15 -> {
            val s = state as EditActivityState
            val details = s.details
            // Renames only when details hold Success; any other details return the state
            // unchanged.
            return if (details is Success) {
                s.copy(details = Success(details.value.copy(name = value)))
            } else {
                s
            }
        }
        16 -> {
            val items = state as List<DayItem>
            return items.map { if (it.id == value) it.copy(isSelected = !it.isSelected) else it }
        }
        17 -> {
            val items = state as List<DayItem>
            // Selects the whole group, or deselects it when every item is already selected.
            val allSelected = items.filter { it.locationName == value }.all { it.isSelected }
            return items.map { if (it.locationName == value) it.copy(isSelected = !allSelected) else it }
        }
        21 -> {
            val s = state as ResortDetailState
            return s.copy(selectedName = value)
        }
        24 -> {
            val s = state as MapSearchState
            return s.copy(query = value)
        }
        26 -> {
            val s = state as PremiumUpsellState
            // A new code clears the error and any pending submit request.
            return s.copy(showError = false, code = value, submitRequest = Uninitialized)
        }
        27 -> {
            val s = state as RegistrationState
            return s.copy(attempt = GoogleRegistrationAttempt(value))
        }
        else -> {
            val s = state as CraftTripState
            return s.copy(description = value)
        }
    }
    }
}
