package com.zalmetix.slopes.data.dem

import com.squareup.moshi.JsonClass

/**
 * Manifest for a DEM area.
 */
@JsonClass(generateAdapter = true)
data class DemAreaManifest(
    val keysBySource: Map<String, List<String>>,
    val byteSize: Long,
    val fetchedAt: Long,
    val isComplete: Boolean = true,
)
