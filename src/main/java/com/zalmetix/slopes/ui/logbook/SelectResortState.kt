/*
 * Holds the Mavericks state for choosing a resort: an optional preselected location plus two
 * asynchronous resort lists that start Uninitialized. Mavericks can build the initial state from
 * SelectResortArgs through the secondary constructor, which fills only selectedLocation.
 */
package com.zalmetix.slopes.ui.logbook

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.data.LocationSelection
import com.zalmetix.slopes.data.ResortLookup
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.ResortsSearchResult

data class SelectResortState(
    val selectedLocation: LocationSelection? = null,
    val visitedResorts: Async<List<Resort>> = Uninitialized,
    val onlineResorts: Async<ResortsSearchResult> = Uninitialized
) : MavericksState {
    constructor(args: SelectResortArgs) : this(
        selectedLocation = args.selectionFrom()
    )

}

/**
 * Returns null unless selected, id, name, latitude, longitude and distance are all set. The single
 * name becomes a LocalizedNames map under the key "default", and a missing useGroupNaming defaults
 * to true.
 */
private fun SelectResortArgs.selectionFrom(): LocationSelection? {
    if (selected == null || id == null || name == null || latitude == null || longitude == null || distance == null) return null

    return LocationSelection(
        ResortLookup(
            id,
            LocalizedNames(mapOf("default" to name)),
            locationName,
            LocationCoordinate2D(latitude, longitude),
            distance,
            logoUrl,
            country,
            adminArea,
            partOf,
            useGroupNaming ?: true,
            closedOn
        ),
        selected
    )
}
