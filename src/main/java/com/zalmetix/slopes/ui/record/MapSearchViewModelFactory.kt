package com.zalmetix.slopes.ui.record

import app.map.search.MapSearchState
import app.map.search.ResortSearchViewModel

/**
 * Builds the record screen's map search view model from its first state: the factory the
 * component injects into RecordFragment.mapSearchVmFactory (ResortSearchViewModel's factory calls
 * it for the record screen).
 */
fun interface MapSearchViewModelFactory {
    fun create(state: MapSearchState): ResortSearchViewModel
}
