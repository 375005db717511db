/*
 * Carries one style data loaded event read from JSON through Gson: a begin time, an optional end
 * and the load type.
 */
package app.maps.events

import com.google.gson.annotations.SerializedName
import com.mapbox.maps.StyleDataLoadedType

data class StyleDataLoadedEventData(
    @SerializedName("begin") private val begin: Long,
    @SerializedName("end") private val end: Long?,
    @SerializedName("type") private val type: StyleDataLoadedType,
)
