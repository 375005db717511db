/*
 * Parcelable search arguments, defaulting to every searchable source with no request key, preset
 * or map center, plus string keys for a resort id and coordinates.
 */
package com.zalmetix.slopes.ui.search

import android.os.Parcelable
import app.search.Center
import app.search.Preset
import app.search.SearchSource
import kotlinx.parcelize.Parcelize

@Parcelize
data class GlobalSearchArgs(
    val categories: List<SearchSource> = SearchSource.searchable,
    val pickRequestKey: String? = null,
    val preset: Preset? = null,
    val mapCenter: app.search.Center? = null,
) : Parcelable {
    companion object {
        /**
         * Shared key names, so whoever writes a result and whoever reads it use identical strings.
         */
        const val RESULT_RESORT_ID = "resortId"
        const val RESULT_LATITUDE = "latitude"
        const val RESULT_LONGITUDE = "longitude"

        private const val MAX_UNFOCUSED_ZOOM = 5.0
    }
}
