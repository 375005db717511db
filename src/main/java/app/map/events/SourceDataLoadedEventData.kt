/*
 * Holds a source-data-loaded event payload mapped by Gson, where the key id fills id and tile-id
 * fills the property tileID, spelled with a capital D unlike tileId in the error event.
 */
package app.map.events

import app.style.TileDataKind
import app.style.TileId
import com.google.gson.annotations.SerializedName

/**
 * Besides begin, only type is non-nullable.
 */
@Deprecated(message = "Deprecated event data.")
internal data class SourceDataLoadedEventData(@SerializedName("begin") val begin: Long,
                                              @SerializedName("end") val end: Long?,
                                              @SerializedName("id") val id: String?,
                                              @SerializedName("type") val type: TileDataKind,
                                              @SerializedName("loaded") val loaded: Boolean?,
                                              @SerializedName("tile-id") val tileID: TileId?)
