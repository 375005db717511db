package app.logbook.search

import app.activity3.ItemUpdater
import app.ui.widgets.ChipEntry
import com.zalmetix.slopes.databinding.FragmentLogbookSearchBinding
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment

/**
 * Callbacks of [LogbookSearchFragment]: kinds 0 and 1 pass the entered text to the view model,
 * any other kind renders a [LogbookSearchState] into the chip input.
 */
class SearchFunction(
    private val fragment: LogbookSearchFragment,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val text = value as String
                // Kind 0 dispatches an update tagged 2 and kind 1 one tagged 1; the text is cast,
                // so a non-String value throws.
                fragment.viewModel.dispatch(ItemUpdater(text, 2))
                Unit
            }
            1 -> {
                val text = value as String
                fragment.viewModel.dispatch(ItemUpdater(text, 1))
                Unit
            }
            else -> {
                // Any kind other than 0 and 1 expects a LogbookSearchState; another type throws
                // ClassCastException.
                val state = value as LogbookSearchState
                val query = state.query
                val tokens = state.tokens
                // The binding is null when no view exists, so nothing is rendered and null is
                // returned instead of Unit.
                val searchInput = (fragment.binding as FragmentLogbookSearchBinding?)?.searchInput
                if (searchInput != null) {
                    // Only push changes so the input is not reset on every state update
                    if (tokens != fragment.renderedTokens) {
                        // Remember what was rendered before pushing it, so the next equal state is
                        // skipped.
                        fragment.renderedTokens = tokens
                        // Each chip takes the filter's label and text, so equal labels mean the
                        // same filter.
                        searchInput.chips = tokens.map { ChipEntry(it.label, it.text) }
                    }
                    if (query != fragment.renderedQuery) {
                        fragment.renderedQuery = query
                        searchInput.queryText = query
                    }
                    Unit
                } else {
                    null
                }
            }
        }
    }
}
