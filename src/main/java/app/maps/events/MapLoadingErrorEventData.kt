/*
 * Carries one map-loading error event, filled by Gson from the JSON key named on each field,
 * including the hyphenated source-id and tile-id; only begin and type are non-null.
 */
package app.maps.events

import com.google.gson.annotations.SerializedName
import com.mapbox.maps.CanonicalTileID
import com.mapbox.maps.MapLoadingErrorType

data class MapLoadingErrorEventData(
    @SerializedName("begin") private val begin: Long,
    @SerializedName("end") private val end: Long?,
    @SerializedName("type") private val type: MapLoadingErrorType,
    @SerializedName("message") private val message: String?,
    @SerializedName("source-id") private val sourceId: String?,
    @SerializedName("tile-id") private val tileId: CanonicalTileID?,
)
