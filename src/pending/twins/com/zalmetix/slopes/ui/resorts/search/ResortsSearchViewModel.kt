/*
 * Drives resort search for a fragment: the filter setters store a location name or collective in
 * state, and search stores the query text, runs the store lookup on the IO dispatcher and writes
 * the result into state. The setters alone never start a search. Clearing a filter re-runs the
 * last stored query with force set, so results refresh even when that query is short.
 */
package com.zalmetix.slopes.ui.resorts.search

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.data.ResortStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class ResortsSearchViewModel @AssistedInject constructor(
    @Assisted initialState: ResortsSearchState,
    private val resortsStore: ResortStore
) :
    BaseMvRxViewModel<ResortsSearchState>(initialState) {

    companion object :
        MavericksViewModelFactory<ResortsSearchViewModel, ResortsSearchState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ResortsSearchState
        ): ResortsSearchViewModel {
            // The cast throws for any non-fragment context; the fragment's injected factory builds
            // the instance so the store is supplied.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<ResortsSearchFragment>()
            return fragment.vmFactory.create(state)
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(initialState: ResortsSearchState): ResortsSearchViewModel
    }

    fun clearLocationQuery() {
        setState { copy(locationQuery = null) }
        // withState runs after the queued setState, so the search sees the filter already cleared.
        withState {
            search(it.currentQuery, true)
        }
    }

    fun clearCollectiveQuery() {
        setState { copy(collectiveQuery = null) }
        withState {
            search(it.currentQuery, true)
        }
    }

    fun setLocationQuery(locationName: String?) {
        setState { copy(locationQuery = locationName) }
    }

    fun setCollectiveQuery(collectiveQuery: CollectiveQuery?) {
        setState { copy(collectiveQuery = collectiveQuery) }
    }

    fun search(query: String?, force: Boolean = false) {
        setState { copy(currentQuery = query) }
        withState { state ->
            val hasExtraParams = state.locationQuery != null || state.collectiveQuery != null
            // Without a location or collective filter, short queries are skipped unless forced
            if (!force && !hasExtraParams && (query?.length ?: 3) <= 2) return@withState

            // A null query counts as length 3 and still searches, while "ab" with no filter and no
            // force stops above. searchResult takes Mavericks' loading, success or failure values
            // from execute.
            execute(
                rxSingle(Dispatchers.IO) {
                    resortsStore.searchResorts(
                        query,
                        state.locationQuery,
                        state.collectiveQuery?.id,
                        null
                    )
                }
            ) {
                copy(searchResult = it)
            }
        }
    }
}
