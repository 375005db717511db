/*
 * Holds a style-data-loaded event payload for Gson with three fields: begin, a nullable end and a
 * StyleComponent type.
 */
package app.map.events

import app.style.StyleComponent
import com.google.gson.annotations.SerializedName

@Deprecated(message = "Deprecated event data.")
internal data class StyleDataLoadedEventData(@SerializedName("begin") val begin: Long,
                                             @SerializedName("end") val end: Long?,
                                             @SerializedName("type") val type: StyleComponent)
