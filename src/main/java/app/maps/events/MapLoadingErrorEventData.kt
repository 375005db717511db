package app.maps.events

import com.google.gson.annotations.SerializedName

/**
 * Gson maps these by hyphenated keys. end, message, source-id and tile-id are nullable.
 */
data class MapLoadingErrorEventData(
    @SerializedName("begin") private val begin: Long,
    @SerializedName("end") private val end: Long?,
    @SerializedName("type") private val type: m9.a_2,
    @SerializedName("message") private val message: String?,
    @SerializedName("source-id") private val sourceId: String?,
    @SerializedName("tile-id") private val tileId: m9.e_2?,
)
