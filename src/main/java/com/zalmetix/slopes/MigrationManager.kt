/*
 * Holds the Moshi-mapped shape of a legacy trail map cache: one "values" object mapping keys to
 * string-to-string maps.
 */
package com.zalmetix.slopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class MigrationManager {

    /**
     * Legacy format for trail map caches.
     */
    @JsonClass(generateAdapter = true)
    data class LegacyTrailMapsCache(
        @Json(name = "values") val values: Map<String, Map<String, String>>
    )
}
