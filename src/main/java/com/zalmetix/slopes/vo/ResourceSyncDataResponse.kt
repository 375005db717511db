/*
 * Bundles one ResourceSyncData per category (activities, trips, notifications, events,
 * mapFeatures, collections and friends) plus an optional token string. Each category missing from
 * JSON defaults to a ResourceSyncData with three empty lists, and token defaults to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceSyncDataResponse(
    @Json(name = "activities") val activities: ResourceSyncData = ResourceSyncData(),
    @Json(name = "trips") val trips: ResourceSyncData = ResourceSyncData(),
    @Json(name = "notifications") val notifications: ResourceSyncData = ResourceSyncData(),
    @Json(name = "events") val events: ResourceSyncData = ResourceSyncData(),
    @Json(name = "mapFeatures") val mapFeatures: ResourceSyncData = ResourceSyncData(),
    @Json(name = "collections") val collections: ResourceSyncData = ResourceSyncData(),
    @Json(name = "friends") val friends: ResourceSyncData = ResourceSyncData(),
    @Json(name = "token") val token: String? = null
)
