package app.activity3

import app.logbook.search.LogbookSearchState
import app.logbook.search.SearchFilter

/**
 * The logbook search's state changes that its input and list dispatch: kind 1 drops the chip
 * whose label is [value]; kind 2 takes the typed query text, or a picked suggestion, which
 * becomes a chip and clears the typed text (both the input and the suggestion list tag theirs 2);
 * kind 3 empties the input (chips and text).
 */
class ItemUpdater(private val value: Any?, private val kind: Int) : (LogbookSearchState) -> LogbookSearchState {

    override fun invoke(state: LogbookSearchState): LogbookSearchState = when (kind) {
        1 -> state.copy(tokens = state.tokens.filterNot { it.label == value })
        2 -> when (value) {
            // A filter already in the input is not added twice.
            is SearchFilter -> state.copy(
                tokens = if (state.tokens.any { it.label == value.label }) state.tokens else state.tokens + value,
                query = "",
            )
            else -> state.copy(query = value as String)
        }
        else -> state.copy(query = "", tokens = emptyList())
    }
}
