/*
 * Sort option for one resort: id, title, optional logo, days.
 */
package app.summary

data class Resort(
    val id: String,
    val title: String,
    val logoUrl: String?,
    val days: Long,
) : ResortSortOption()
