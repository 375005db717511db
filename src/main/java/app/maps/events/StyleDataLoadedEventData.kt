package app.maps.events

import com.google.gson.annotations.SerializedName

/**
 * Only end is nullable. begin and type are declared non-null.
 */
data class StyleDataLoadedEventData(
    @SerializedName("begin") private val begin: Long,
    @SerializedName("end") private val end: Long?,
    @SerializedName("type") private val type: m9.d_2,
)
