/*
 * Describes one local photo or video by its URI string, capture time and media kind, with
 * snake_case JSON keys.
 */
package com.zalmetix.slopes.photos

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class LocalMedia(
    @Json(name = "uri_string") val uriString: String,
    @Json(name = "timestamp") val timestamp: Instant,
    @Json(name = "is_video") val isVideo: Boolean,
) {
    val uri : Uri
        get() = Uri.parse(uriString)
}
