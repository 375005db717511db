/*
 * Immutable Mavericks state for resort search, holding the text, location and collective queries
 * plus the async search result, which starts Uninitialized.
 */
package com.zalmetix.slopes.ui.resorts.search

import app.resorts.CollectiveQuery
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.vo.ResortsSearchResult

data class ResortsSearchState(
    val currentQuery: String? = null,
    val locationQuery: String? = null,
    val collectiveQuery: CollectiveQuery? = null,
    val results: Async<ResortsSearchResult> = Uninitialized
) : MavericksState
