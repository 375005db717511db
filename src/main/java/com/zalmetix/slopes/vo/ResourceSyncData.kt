/*
 * Groups ResourceSync entries into created, updated and deleted lists; any list absent from JSON
 * defaults to empty.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceSyncData(
    @Json(name = "created") val created: List<ResourceSync> = emptyList(),
    @Json(name = "updated") val updated: List<ResourceSync> = emptyList(),
    @Json(name = "deleted") val deleted: List<ResourceSync> = emptyList()
)
