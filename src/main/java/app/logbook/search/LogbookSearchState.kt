/*
 * Mavericks state of the search screen: the typed query, the chosen filter tokens, the async
 * results (Uninitialized at first) and the sample tokens.
 */
package app.logbook.search

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState

data class LogbookSearchState(
    val query: String = "",
    val tokens: List<SearchFilter> = emptyList(),
    val results: Async<LogbookSearchResults> = Uninitialized,
    val sampleTokens: List<SearchFilter> = emptyList(),
) : MavericksState
