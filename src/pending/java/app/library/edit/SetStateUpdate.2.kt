package app.library.edit

import account.GoogleRegistrationAttempt
import account.RegistrationState
import app.bridge2.EmptyOptional
import app.bridge2.Success
import app.dispatch3.PremiumUpsellState
import app.edit.EditActivityState
import favorites.EditFavoritesState
import app.map.search.MapSearchState
import app.pass.DayItem
import app.resort2.ResortDetailState
import app.trip.CraftTripState
import app.util4.AppLog
import javax.xml.namespace.QName

// Parked kinds 0, 1 and 15-29 of SetStateUpdate (session 24, issue 8): the state updates, which wait for
// their states' names (FeatureEditState's folder fields, ResortDetailState, EditActivityState.details, ...);
// the built SetStateUpdate.kt holds the KML and GPX builder kinds 2-14. Verbatim, under another name so
// it never clashes while it waits.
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
        18 -> {
            // Kotlin's String?.plus writes "null" for a null value: "km" and 5 give "km5", null
            // and 5 give "null5".
            return value + (state as Int)
        }
        19 -> {
            val entry = state as Map.Entry<*, *>
            // Braces wrap value literally: value "ns", key "id", entry 7 give {ns}id = "7".
            return "{$value}${entry.key as String} = \"${entry.value}\""
        }
        20 -> {
            val entry = state as Map.Entry<*, *>
            return (entry.key as QName).namespaceURI == value
        }
        21 -> {
            val s = state as ResortDetailState
            return s.copy(selectedName = value)
        }
        22 -> {
            val e = state as Throwable
            AppLog.error(e, "Elevation fetch failed for resort=$value")
            return Unit
        }
        23 -> {
            val s = state as String
            if (s.isBlank()) {
                // Blank chunks replace u only when at least as long as it; other chunks are
                // appended. With value "ab": "   " gives "   ", " " keeps "ab", and "cd" gives
                // "abcd". Throws when value is null and s is blank.
                if (s.length >= u!!.length) u = s
            } else {
                u = u + s
            }
            return u
        }
        24 -> {
            val s = state as MapSearchState
            return s.copy(query = value)
        }
        25 -> {
            val s = state as EditFavoritesState
            return s.copy(resorts = s.resorts.filter { it.id != value })
        }
        26 -> {
            val s = state as PremiumUpsellState
            // A new code clears the error and any pending submit request.
            return s.copy(showError = false, code = value, submitRequest = EmptyOptional)
        }
        27 -> {
            val s = state as RegistrationState
            return s.copy(attempt = GoogleRegistrationAttempt(value))
        }
        28 -> {
            val s = state as CraftTripState
            // A null or blank name is stored as "".
            return s.copy(name = if (value == null || value.isBlank()) "" else value)
        }
        else -> {
            val s = state as CraftTripState
            return s.copy(description = value)
        }
    }
    }
}
