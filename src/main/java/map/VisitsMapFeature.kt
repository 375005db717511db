package map

import com.zalmetix.slopes.location.LocationCoordinate2D

/** The friends screen's map entry: one season's visits as pins and a heatmap. */
interface VisitsMapFeature {
    /**
     * Shows [pins] and the [heatmap] points (one a visit) under the source [sourceId], replacing
     * what that source held; [selectedPin], when given, is the one highlighted.
     */
    fun setVisits(sourceId: String, pins: List<MapPin>, heatmap: List<LocationCoordinate2D>, selectedPin: MapPin?)
}
