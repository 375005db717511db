/*
 * Immutable value holder pairing an optional country drawable with a country name and a day count.
 */
package app.highlights

import android.graphics.drawable.Drawable

data class HighlightWinterHeadquarters(
    val countryImage: Drawable?,
    val countryName: String,
    val days: Int,
)
