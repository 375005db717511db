/*
 * Contract for looking up an activity's cached photo and hearing of photo refreshes.
 */
package com.zalmetix.slopes.photos

import io.reactivex.Observable
import java.io.File

interface PhotoCacheManager {
    fun get(activityId: String, imageFilename: String, gpsLogPath: String): File?
    fun getUpdates(): Observable<List<String>>
}
