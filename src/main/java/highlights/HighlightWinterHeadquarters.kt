/*
 * A country's name and optional image paired with a day count.
 */
package highlights

import android.graphics.drawable.Drawable

@Suppress("MemberVisibilityCanBePrivate")
data class HighlightWinterHeadquarters(
    val countryImage: Drawable?,
    val countryName: String,
    val days: Int
)
