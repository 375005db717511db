/*
 * Carries one source data loaded event as Gson reads it from JSON; apart from begin and type,
 * every field, including the loaded flag, may be null.
 */
package app.maps.events

import com.google.gson.annotations.SerializedName
import com.mapbox.maps.CanonicalTileID
import com.mapbox.maps.SourceDataLoadedType

data class SourceDataLoadedEventData(
    @SerializedName("begin") private val begin: Long,
    @SerializedName("end") private val end: Long?,
    @SerializedName("id") private val id: String?,
    @SerializedName("type") private val type: SourceDataLoadedType,
    @SerializedName("loaded") private val loaded: Boolean?,
    @SerializedName("tile-id") private val tileID: CanonicalTileID?,
)
