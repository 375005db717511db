/*
 * Pairs a single photo or video with the coordinate assigned to it.
 */
package com.zalmetix.slopes.photos

import com.zalmetix.slopes.location.LocationCoordinate2D

data class PhotoLocation(
    val coordinate: LocationCoordinate2D,
    val photo: LocalMedia
)
