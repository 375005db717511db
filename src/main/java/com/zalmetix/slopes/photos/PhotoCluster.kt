/*
 * Groups local media under one map coordinate, identified by that coordinate's hash code.
 */
package com.zalmetix.slopes.photos

import com.zalmetix.slopes.location.LocationCoordinate2D

data class PhotoCluster(
    val coordinate: LocationCoordinate2D,
    val photos: List<LocalMedia>
) {

    /**
     * Different coordinates can share a hash code, so ids need not be unique.
     */
    val id: String get() {
        return coordinate.hashCode().toString()
    }

    val size: Int get() {
        return photos.size
    }
}
