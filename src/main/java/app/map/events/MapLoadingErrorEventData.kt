/*
 * Holds the payload of a map loading error event, bound to JSON by Gson through the
 * @SerializedName keys, so the hyphenated keys source-id and tile-id fill sourceId and tileId.
 */
package app.map.events

import app.style.ResourceKind
import app.style.TileId
import com.google.gson.annotations.SerializedName

/**
 * Only begin and type are non-nullable.
 */
@Deprecated(message = "Deprecated event data.")
internal data class MapLoadingErrorEventData(@SerializedName("begin") val begin: Long,
                                             @SerializedName("end") val end: Long?,
                                             @SerializedName("type") val type: ResourceKind,
                                             @SerializedName("message") val message: String?,
                                             @SerializedName("source-id") val sourceId: String?,
                                             @SerializedName("tile-id") val tileId: TileId?)
