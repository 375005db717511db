package app.logbook.search

import app.flow.suspend.Async
import app.flow.suspend.Uninitialized
import app.flow.suspend.ViewState

data class LogbookSearchState(
    val query: String = "",
    val tokens: List<SearchFilter> = emptyList(),
    val results: Async<LogbookSearchResults> = Uninitialized,
    val sampleTokens: List<SearchFilter> = emptyList(),
) : ViewState
