/*
 * Holds the resort picker's state: an optional current selection plus the Async load status of the
 * visited and online resort lists. The secondary constructor builds the initial state from
 * SelectResortArgs, so a state created that way starts with both lists Uninitialized and takes
 * only the selection from the arguments.
 */
package app.logbook

import com.zalmetix.slopes.vo.LocalizedNames
import app.activity2.LocationSelection
import app.activity2.ResortLookup
import app.activity3.Resort
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.ResortsSearchResult

data class SelectResortState(
    val selectedLocation:LocationSelection? = null,
    val visitedResorts:Async<List<Resort>> = Uninitialized,
    val onlineResorts:Async<ResortsSearchResult> = Uninitialized
) : MavericksState {
    constructor(args: SelectResortArgs)
            : this( selectedLocationOf(args) )

    companion object {
        private fun selectedLocationOf(args: SelectResortArgs): LocationSelection? {
            // A selection is built only when selected, id, name, latitude, longitude and distance
            // are all non-null; if any one is missing the result is null, meaning no current
            // selection. The remaining fields may stay null, and useGroupNaming falls back to
            // true.
            return if(args.selected != null && args.id != null && args.name != null && args.latitude != null && args.longitude != null && args.distance != null) {
                // The single name from the arguments is stored under the "default" key of
                // LocalizedNames.
                LocationSelection(
                    ResortLookup(
                        args.id,
                        LocalizedNames(mapOf("default" to args.name)),
                        args.locationName,
                        LocationCoordinate2D(args.latitude, args.longitude),
                        args.distance,
                        args.logoUrl,
                        args.country,
                        args.adminArea,
                        args.partOf,
                        args.useGroupNaming ?: true,
                        args.closedOn
                    ),
                    args.selected,
                )
            } else {
                null
            }
        }
    }
}
