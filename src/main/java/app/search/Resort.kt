/*
 * Search marker that refers to a resort by its id alone.
 */
package app.search

data class Resort(
    val id: String,
) : SearchMarker
