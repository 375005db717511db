/*
 * Screen state for resort maps: the async resort load, cached map files by key, whether downloads
 * may be shown, and the saved view position.
 */
package app.dispatch3

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.activity3.Resort
import com.zalmetix.slopes.data.TrailMapState
import java.io.File

data class ResortMapsState(
  val resort: Async<Resort> = Uninitialized,
  val cachedTrailMaps: Map<String, File>? = null,
  val canViewDownloadedMaps: Boolean = false,
  val trailMapState: TrailMapState? = null
) : MavericksState
