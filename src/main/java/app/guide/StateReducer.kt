/*
 * Turns a case number into one of several two-argument functions, chosen by the `when` in
 * `invoke`. Most cases are state reducers: they take a screen state and one new value and return
 * the state with a single field replaced. Cases 6 and 7 are comparators instead, returning an Int
 * that the caller must cast back. An instance holds nothing but its case number, so it can be
 * built once and called many times. `FlowValueReducer` wraps the list screen cases for flow
 * values: it drops any Async that is not a Success and passes the unwrapped value on to
 * `StateReducer`.
 */
package app.guide

import app.highlights.HighlightsDialogFragment
import app.highlights.HighlightsState
import com.zalmetix.slopes.db.Resort
import app.db.UserCollection
import app.library.LibraryListRow
import app.library.LibraryListState
import app.library.LibraryListViewModel
import app.db.RecentRow
import com.zalmetix.slopes.db.Notification
import app.dispatch.InboxState
import app.dispatch.InboxViewModel
import app.highlights.HighlightsViewModel
import app.records.CountryVisits
import app.records.ResortVisits

/** Several state reducers, comparators and an animator factory, picked by [case]. */
class StateReducer(val case: Int) : (Any?, Any?) -> Any? {

    /**
     * Cases 8 to 16 keep the snapshot of one highlights screen (the screen its caller registers with
     * that case: 8 stat summary, 9 winter headquarters, 10 streak, 12 time on runs, 13 welcome,
     * 14 best stats, 15 time on lifts, 16 social). Each case casts both arguments to fixed types, so a mismatched pair throws
     * ClassCastException. The reducer cases return a copied state and leave the input untouched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        // Any number without a branch, such as 1, 5, 11, 22, 23 or 25, reaches the else branch and
        // throws IllegalArgumentException.
        when (case) {
            3 -> {
                val state = first as GuideState
                // Generic arguments are erased, so this cast checks only the outer type. A value
                // with other contents passes here and fails later, where the list is read. Cases
                // 21 and 26 cast the same way.
                val async = second as M2.b_2<List<Resort>>
                val companion = GuideHomeViewModel.Companion
                return state.copy(popularResorts = async)
            }

            8 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment
                return state.copy(statSummaryBitmap = async)
            }

            9 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment
                return state.copy(winterHeadquartersBitmap = async)
            }

            10 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment
                return state.copy(streakBitmap = async)
            }

            12 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment
                return state.copy(timeOnRunsBitmap = async)
            }

            13 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment
                return state.copy(welcomeBitmap = async)
            }

            14 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment
                return state.copy(bestStatsBitmap = async)
            }

            15 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment
                return state.copy(timeOnLiftsBitmap = async)
            }

            16 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment
                return state.copy(socialBitmap = async)
            }

            27 -> {
                val state = first as LibraryListState
                val collection = second as UserCollection?
                val flags = LibraryListViewModel.Companion
                // `collectionGone` is recomputed on every call rather than kept. An old collection
                // followed by null gives true. Null followed by null gives false. Any non-null
                // collection gives false, which clears an earlier true.
                return state.copy(collection = collection, collectionGone = collection == null && state.collection != null)
            }

            28 -> {
                val state = first as LibraryListState
                val rows = second as List<LibraryListRow>
                val flags = LibraryListViewModel.Companion
                // Keep only selected ids that are still present in the rows
                val selection = state.selection.intersect(rows.mapTo(LinkedHashSet()) { it.id })
                // For example, selection {a, b, c} with row ids [b, d] becomes {b}, in the old
                // selection's order. An empty rows list clears the selection. Duplicate row ids
                // count once.
                return state.copy(rows = rows, selection = selection)
            }

            0 -> {
                val state = first as GuideState
                val list = second as List<RecentRow>
                val companion = GuideHomeViewModel.Companion
                return state.copy(recents = list)
            }

            2 -> {
                val state = first as GuideState
                // The value must be a boxed Long. An Int, even a small one, throws
                // ClassCastException.
                val count = second as Long
                val companion = GuideHomeViewModel.Companion
                return state.copy(collectionCount = count)
            }

            4 -> {
                val state = first as GuideState
                val unread = second as Boolean
                val companion = GuideHomeViewModel.Companion
                return state.copy(hasUnreadNotifications = unread)
            }

            // Higher count first, then by name
            6 -> {
                val left = first as CountryVisits
                val right = second as CountryVisits
                return when {
                    // Counts 5 and 3 give 3.compareTo(5) = -1, so the higher count sorts first.
                    // Equal counts of 2 for "France" and "Austria" give a positive result, so
                    // Austria comes first. String.compareTo is case-sensitive, so uppercase names
                    // sort before lowercase ones.
                    left.count == right.count -> left.country.name.compareTo(right.country.name)
                    else -> right.count.compareTo(left.count)
                }
            }

            7 -> {
                val left = first as ResortVisits
                val right = second as ResortVisits
                return when {
                    // This is the same ordering as case 6, with ties broken on `resortName`
                    // instead of the country's name.
                    left.count == right.count -> left.resortName.compareTo(right.resortName)
                    else -> right.count.compareTo(left.count)
                }
            }

            // Each of cases 17 to 24 stores the new value in one field of `HighlightsState` as
            // given. Nothing is merged with what the field held before.
            17 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.Companion
                return state.copy(mostTimeOnRunsActivity = async)
            }

            18 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.Companion
                return state.copy(activities = async)
            }

            19 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.Companion
                return state.copy(stats = async)
            }

            20 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.Companion
                return state.copy(mostTimeOnRunsResortName = async)
            }

            21 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<Map<*, List<*>>>
                val flags = HighlightsViewModel.Companion
                return state.copy(countryVisits = async)
            }

            24 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.Companion
                return state.copy(highlightWinterHeadquarters = async)
            }

            26 -> {
                val state = first as InboxState
                val async = second as M2.b_2<List<Notification>>
                val flags = InboxViewModel.Factory
                return state.copy(notifications = async)
            }

            else -> throw IllegalArgumentException("StateReducer has no case $case")
        }
    }
}

/** The list screen's reducers of flow values (StateReducer kinds 27 and 28), in the form Mavericks' setOnEach takes. */
class FlowValueReducer(val kind: Int) : (LibraryListState, Any?) -> LibraryListState {
    /**
     * Non-Success Async values leave the state unchanged, so loading or failure never clears rows
     * or the collection. Non-Async values, null included, go through as they are. For kind 27, a
     * plain null therefore sets the collection to null.
     */
    override fun invoke(state: LibraryListState, value: Any?): LibraryListState {
        // Mavericks' execute hands an Async: only a Success carries a value to reduce.
        val item = if (value is com.airbnb.mvrx.Async<*>) { if (value !is com.airbnb.mvrx.Success<*>) return state; value() } else value
        // Only kinds 27 and 28 return a `LibraryListState`. Any other kind fails on its own cast
        // of the state or throws IllegalArgumentException.
        return StateReducer(kind)(state, item) as LibraryListState
    }
}
