/*
 * Holds the resort maps screen's Mavericks state: the resort load (starts Uninitialized), cached
 * trail map files keyed by string, a flag and trail map state, both null-free only once set.
 */
package com.zalmetix.slopes.ui.resorts.map

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.data.TrailMapState
import com.zalmetix.slopes.db.Resort
import java.io.File

data class ResortMapsState(
  val resort: Async<Resort> = Uninitialized,
  val cachedTrailMaps: Map<String, File>? = null,
  val canViewDownloadedMaps: Boolean = false,
  val trailMapState: TrailMapState? = null
) : MavericksState
