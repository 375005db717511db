/*
 * Holds one split: the old activity's end, the new activity's start, and the new activity's raw
 * and cleaned locations.
 */
package com.zalmetix.slopes.ui.logbook.edit

import com.zalmetix.slopes.location.Location
import java.time.Instant

data class SplitActivityInfo(
    val oldActivityEnd: Instant,
    val newActivityStart: Instant,
    val newRawLocations: List<Location>,
    val newCleanedLocations: List<Location>,
)
