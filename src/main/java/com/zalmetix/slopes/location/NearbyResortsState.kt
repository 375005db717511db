/*
 * Holds an immutable snapshot of the nearby-resorts screen state, rebuilt by copyForChange from a
 * NearbyResortsHelper's current flags, error and user location whenever that helper reports a
 * change.
 */
package com.zalmetix.slopes.location

import com.zalmetix.slopes.data.ResortLookup

data class NearbyResortsState(
    val didError: Boolean = false,
    val errorMessage: String? = null,
    val hasTimedOut: Boolean = false,
    val hasAlmostTimedOut: Boolean = false,
    val hasLocation: Boolean = false,
    val isFetching: Boolean = false,
    val hasVisitedNearby: Boolean = false,
    val nearbyResorts: List<ResortLookup> = listOf(),
    val userLocation: Location? = null
) {

    fun copyForChange(helper: NearbyResortsHelper, change: NearbyResortsHelper.Change) : NearbyResortsState {
        return copy(
            didError = helper.lastLocationDidError,
            errorMessage = helper.lastLocationErrorMessage,
            hasTimedOut = helper.hasTimedOut,
            hasAlmostTimedOut = helper.hasAlmostTimedOut,
            hasLocation = helper.hasLocation,
            isFetching = helper.isFetching,
            hasVisitedNearby = helper.hasVisitedResortNearby,
            nearbyResorts = nearbyResorts,
            userLocation = helper.userLocation
        ).let {
            // Every other field is refreshed from the helper on any change, but nearbyResorts
            // keeps the previous list unless the change is a Change.Resorts, so a location or
            // timeout update never clears resorts already shown.
            if (change is NearbyResortsHelper.Change.Resorts) {
                it.copy(
                    nearbyResorts = change.resorts
                )
            } else {
                it
            }
        }
    }
}
