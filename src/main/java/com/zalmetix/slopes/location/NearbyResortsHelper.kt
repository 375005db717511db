package com.zalmetix.slopes.location

import com.zalmetix.slopes.data.ResortLookup

/** The nearby-resorts lookup's status, which NearbyResortsState re-reads on each change. */
interface NearbyResortsHelper {
    val lastLocationDidError: Boolean
    val lastLocationErrorMessage: String?
    val hasTimedOut: Boolean
    val hasAlmostTimedOut: Boolean
    val hasLocation: Boolean
    val isFetching: Boolean
    val hasVisitedResortNearby: Boolean
    val userLocation: Location?

    /** What changed; a Resorts change carries the new list of nearby resorts. */
    abstract class Change {
        class Resorts(val resorts: List<ResortLookup>) : Change()
    }
}
