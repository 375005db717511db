/*
 * Holds one recent search entry in a form Moshi can read and write as JSON. It also maps the
 * entry's kind to a search source and to a string key. Only kind and title have no default; the
 * other fields default to empty lists or null.
 */
package com.zalmetix.slopes.ui.search

import app.search.SearchSource
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchRecent(
    val kind: Kind,
    val title: String,
    val subtitle: String?,
    val ids: List<String> = listOf(),
    val type: String? = null,
    val frame: List<LocationCoordinate2D> = listOf(),
    val icon: String? = null,
    val color: String? = null,
    val name: String? = null
) {

    /**
     * Each constant must be handled in tab(), whose when has no else branch; toKey() falls back to
     * else for kinds it doesn't name.
     */
    enum class Kind {
        DAY,
        PAST_TRIP,
        UPCOMING_TRIP,
        RESORT,
        LIBRARY_ITEM,
        COLLECTION,
        SPOT,
        PLACE
    }

    /** Search source this recent entry belongs to; spots have none. */
    fun tab(): SearchSource? = when (kind) {
        Kind.DAY -> SearchSource.LOGBOOK
        Kind.PAST_TRIP -> SearchSource.LOGBOOK
        Kind.UPCOMING_TRIP -> SearchSource.LOGBOOK
        Kind.RESORT -> SearchSource.RESORTS
        Kind.LIBRARY_ITEM -> SearchSource.LIBRARY
        Kind.COLLECTION -> SearchSource.LIBRARY
        Kind.SPOT -> null
        Kind.PLACE -> SearchSource.LOCATIONS
    }

    /** Key identifying this entry; trips of either kind share one prefix. */
    fun toKey(): String = when (kind) {
        // Only the first frame coordinate counts, so an empty frame gives "spot-null,null" and
        // every spot without a frame shares that key.
        Kind.SPOT -> "spot-${frame.firstOrNull()?.latitude},${frame.firstOrNull()?.longitude}"
        // Past and upcoming trips with ids [a, b] both give "TRIP-a,b", while a resort with the
        // same ids gives "RESORT-a,b".
        Kind.PAST_TRIP,
        Kind.UPCOMING_TRIP -> "TRIP-${ids.joinToString(",")}"
        else -> "$kind-${ids.joinToString(",")}"
    }
}
