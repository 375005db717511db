/*
 * Immutable value holder for an optional continent drawable, two untyped lists, and country and
 * resort counts.
 */
package app.highlights

import android.graphics.drawable.Drawable

data class HighlightYourWorld(
    val continentImage: Drawable?,
    val clusteredPins: List<Any>,
    val countriesVisited: Int,
    val resortsVisited: Int,
    val topResorts: List<Any>,
)
