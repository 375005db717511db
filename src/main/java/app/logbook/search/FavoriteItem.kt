/*
 * Favorites filter; label is always "favorite", so every instance shares one key whatever its
 * title.
 */
package app.logbook.search

import kotlinx.parcelize.Parcelize

@Parcelize
data class FavoriteItem(
    val title: String
) : SearchFilter() {
    override val label: String
        get() = "favorite"

    override val text: String
        get() = title

    override fun toString(): String = "Favorite(title=$title)"
}
