/*
 * Extension properties build Google Photos image URLs by appending a width, height and crop suffix
 * to baseUrl, and turn the item's metadata into an Instant or a GooglePhoto.
 */
package com.zalmetix.slopes.ext

import com.zalmetix.slopes.photos.GooglePhoto
import com.google.photos.types.proto.MediaItem
import java.time.Instant

val MediaItem.thumbnailUrl: String
    get() = "$baseUrl=w144-h144-c"

val MediaItem.largeThumbnailUrl: String
    get() = "$baseUrl=w300-h300-c"

val MediaItem.imageUrl: String
    get() {
        val width = mediaMetadata.width
        val height = mediaMetadata.height
        // For a 4000x3000 item this yields baseUrl followed by "=w4000-h3000-c".
        return "$baseUrl=w$width-h$height-c"
    }

val MediaItem.timestamp: Instant
    get() = Instant.ofEpochSecond(mediaMetadata.creationTime.seconds)

fun MediaItem.toGooglePhoto(): GooglePhoto = GooglePhoto(
    id, timestamp, baseUrl = baseUrl, width = mediaMetadata.width, height = mediaMetadata.height,
    productUrl = productUrl
)
