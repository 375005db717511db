/*
 * Immutable Mavericks screen state for resort browsing and search, so each update is a copy with
 * changed fields.
 */
package com.zalmetix.slopes.ui.resorts

import app.resorts.CollectiveQuery
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.vo.ResortsSearchResult

/**
 * Every Async field starts as Uninitialized, and the query fields start null.
 */
data class ResortsState(
  val isFetchingNearby: Boolean = false,
  val popularResorts: Async<List<Resort>> = Uninitialized,
  val currentQuery: String? = null,
  val locationQuery: String? = null,
  val collectiveQuery: CollectiveQuery? = null,
  val suggestions: Async<List<ResortSuggestion>> = Uninitialized,
  val results: Async<ResortsSearchResult> = Uninitialized
) : MavericksState
