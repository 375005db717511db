package app.renrivia

import com.zalmetix.slopes.db.Resort
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.data.TrailMapState
import java.io.File

/**
 * cachedTrailMaps stays null until loaded, and the updater treats null as no downloads.
 */
data class ResortMapsState(
    val resort: Async<Resort> = Uninitialized,
    val cachedTrailMaps: Map<String, File>? = null,
    val canViewDownloadedMaps: Boolean = false,
    val trailMapState: TrailMapState? = null,
    /** The resort the screen shows, and whether its offline map is downloaded. */
    val resortId: String? = null,
    val isDownloaded: Boolean = false,
) : M2.F_2
