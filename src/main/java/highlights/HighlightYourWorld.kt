/*
 * Map highlight data: an optional continent image, clustered pins, counts of countries and resorts
 * visited, and top resorts.
 */
package highlights

import android.graphics.drawable.Drawable
import app.db.Resort

@Suppress("MemberVisibilityCanBePrivate")
data class HighlightYourWorld(
    val continentImage: Drawable?,
    val clusteredPins: List<HighlightClusteredPin>,
    val countriesVisited: Int,
    val resortsVisited: Int,
    val topResorts: List<Resort>
)
