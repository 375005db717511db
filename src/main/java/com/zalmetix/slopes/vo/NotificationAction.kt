/*
 * Action attached to a notification: four required strings, with isDefault read from "is_default"
 * and false when that key is absent.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationAction(
    @Json(name = "name") val name: String,
    @Json(name = "label") val label: String,
    @Json(name = "kind") val kind: String,
    @Json(name = "url") val url: String,
    @Json(name = "is_default") val isDefault: Boolean = false
)
