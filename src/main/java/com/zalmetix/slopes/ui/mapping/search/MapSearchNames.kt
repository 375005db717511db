// The map search sheet's view model under the names the older screens give it: the record
// screen's factory builds app.map.search's.
package com.zalmetix.slopes.ui.mapping.search

typealias MapSearchViewModel = app.map.search.ResortSearchViewModel

/** The factory the component injects into the trip screen, as the record screen's. */
typealias MapSearchViewModelFactory = com.zalmetix.slopes.ui.record.MapSearchViewModelFactory
