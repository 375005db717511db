package app.location

import com.zalmetix.slopes.db.Resort

/**
 * A refresh event that carries a list of resorts.
 */
data class NearbyResorts(
    val resorts: List<Resort>,
) : RefreshEvent()
