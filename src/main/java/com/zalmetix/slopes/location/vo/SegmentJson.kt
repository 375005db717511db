package com.zalmetix.slopes.location.vo

import app.ascent.Confidence
import com.zalmetix.slopes.recording.processor.SegmentType
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zalmetix.slopes.db.LiftQueries
import com.zalmetix.slopes.recording.processor.ManualSegment
import com.zalmetix.slopes.recording.processor.Segment

//Segment state built for JSON encoding
@JsonClass(generateAdapter = true)
data class SegmentJson(@Json(name = "segment_type_was_based_on_data") val segmentTypeWasBasedOnData: Boolean,
                       @Json(name = "locations") val locations: List<LocationJson>,
                       @Json(name = "recommended_locations") val recommendedLocations: List<LocationJson>,
                       @Json(name = "type") val type: SegmentType,
                       @Json(name = "starting_index") val startingIndex: Int,
                       @Json(name = "is_ended") val isEnded: Boolean,
                       @Json(name = "has_nodes") val hasNodes: Boolean,
                       @Json(name = "speedSumForAveraging") val speedSumForAveraging: Double,
                       @Json(name = "speedPointCountForAveraging") val speedPointCountForAveraging: Double,
                       @Json(name = "possible_ending_location") val possibleEndingLocation: LocationJson?,
                       @Json(name = "max_speed_location") val maxSpeedLocation: LocationJson?,
                       @Json(name = "min_altitude_location") val minAltitudeLocation: LocationJson?,
                       @Json(name = "max_altitude_location") val maxAltitudeLocation: LocationJson?,
                       @Json(name = "duration_millis") val durationMillis: Long,
                       @Json(name = "max_lat") val maxLat: Double,
                       @Json(name = "min_lat") val minLat: Double,
                       @Json(name = "max_long") val maxLong: Double,
                       @Json(name = "min_long") val minLong: Double,
                       @Json(name = "max_altitude") val maxAltitude: Double,
                       @Json(name = "min_altitude") val minAltitude: Double,
                       @Json(name = "max_speed") val maxSpeed: Double,
                       @Json(name = "min_speed") val minSpeed: Double,
                       @Json(name = "course") val course: Double,
                       @Json(name = "distance_traveled") val distanceTraveled: Double,
                       @Json(name = "distance") val distance: Double,
                       @Json(name = "pending_locations_for_stats") val pendingLocationsForStats: List<SegmentPointDataJson>,
                       @Json(name = "first_good_accuracy_location") val firstGoodAccuracyLocation: LocationJson?,
                       @Json(name = "potential_lift_matches") val potentialLiftMatches: Map<String, SegmentLiftMatchDataJson>,
                       @Json(name = "can_merge") val canMerge: Boolean,
                       @Json(name = "lift_match") val liftMatch: String?,
                       @Json(name = "override") val override: SegmentOverride?,
                       @Json(name = "preserved_starting_location_from_cluster") val preservedStartingLocationFromCluster: LocationJson? = null,
                       @Json(name = "preserved_starting_lift_match_id") val preservedStartingLiftMatchId: String? = null,
                       @Json(name = "confidence") val confidence: Confidence? = null,
                       @Json(name = "prior_type_hint") val priorTypeHint: SegmentType? = null,
                       @Json(name = "ascent_bootstrapped") val ascentBootstrapped: Boolean = false) {
    /** A segment saved with an override comes back as a manual segment. */
    internal fun fromJson(liftQueries: LiftQueries, dataProvider: Segment.DataProvider): Segment =
        override?.let { ManualSegment(it, this, liftQueries, dataProvider) }
            ?: Segment(this, liftQueries, dataProvider)
}
