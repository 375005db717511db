/*
 * Holds a serialized snapshot of a segment processor: processed locations, segments, the pending
 * cluster start, cluster detector state, resort ids and overrides. Only the cluster start may be
 * null.
 */
package com.zalmetix.slopes.location.vo

import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zalmetix.slopes.db.LiftQueries
import com.zalmetix.slopes.db.ResortQueries
import com.zalmetix.slopes.recording.processor.SegmentProcessor

@JsonClass(generateAdapter = true)
data class SegmentProcessorJson(
    @Json(name = "processed_locations") val processedLocations: List<LocationJson>,
    @Json(name = "segments") val segments: List<SegmentJson>,
    @Json(name = "current_cluster_start") val currentClusterStart: LocationJson?,
    @Json(name = "cluster_detector") val clusterDetector: ClusterDetectorJson,
    @Json(name = "resort_ids") val resortIds: List<String>,
    @Json(name = "segment_overrides") val segmentOverrides: List<SegmentOverride>
) {
    /**
     * Builds a live SegmentProcessor by passing this snapshot and both query objects to its
     * constructor; no JSON is read here.
     */
    fun fromJson(liftQueries: LiftQueries, resortQueries: ResortQueries): SegmentProcessor =
        SegmentProcessor(this, liftQueries, resortQueries)
}
