/*
 * Declares a lifecycle-aware activity-recorder plugin exposing the same resort status and location
 * values as NearbyResortResolver, plus a nullable context and an on-demand refresh of nearby
 * resorts.
 */
package com.zalmetix.slopes.location

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.recording.plugin.ActivityRecorderPlugin
import io.reactivex.Observable

interface NearbyResortManager: ActivityRecorderPlugin, DefaultLifecycleObserver {
    /**
     * Emits NearbyResortResolver.Status, a sealed class, so subscribers handle its Nearby,
     * CloseTo, Within and Fetching cases.
     */
    val status: Observable<NearbyResortResolver.Status>
    val closeToResort: Resort?
    val nearbyResorts: List<Resort>
    val withinResort: Resort?
    val location: Location?
    val context: Context?

    /** Refreshes the resorts near the current location */
    fun refreshNearby()

    fun isFetching(): Observable<Boolean>
}
