/*
 * Notification payload mapped from snake_case JSON keys, with "id" read into identifier. Only
 * identifier, type, title, body and createdAt have no default; read falls back to false, actions
 * to an empty list, and every other field to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class NotificationData(
    @Json(name = "id") val identifier: String,
    @Json(name = "type") val type: String,
    @Json(name = "title") val title: String,
    @Json(name = "body") val body: String,
    @Json(name = "read") val read: Boolean = false,
    @Json(name = "read_at") val readAt: Instant? = null,
    @Json(name = "created_at") val createdAt: Instant,
    @Json(name = "updated_at") val updatedAt: Instant? = null,
    @Json(name = "version") val version: String? = null,
    @Json(name = "actions") val actions: List<NotificationAction> = emptyList(),
    @Json(name = "subject_type") val subjectType: String? = null,
    @Json(name = "subject_id") val subjectId: String? = null,
    @Json(name = "image_url") val imageUrl: String? = null
)
