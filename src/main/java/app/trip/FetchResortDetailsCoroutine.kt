package app.trip

import com.zalmetix.slopes.vo.ResortDetail

// Loads the details of the resorts that are not cached yet; failed loads are skipped
suspend fun CraftTripViewModel.fetchResortDetails(locations: List<String>): List<ResortDetail> {
    // Cached ids are dropped before fetching, and the result holds only the newly fetched details.
    val needsFetch = locations - resortStore.get(locations).map { it.id }.toSet()
    return needsFetch.mapNotNull {
        try {
            resortStore.syncResort(it)
        } catch (t: Throwable) {
            null
        }
    }
}
