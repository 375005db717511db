/*
 * Holds one filter chip's title, whether it is active, and whether it opens a menu.
 */
package app.search

data class FilterChipSpec(
    val chip: SearchFilterType,
    val title: String,
    val isActive: Boolean,
    val hasMenu: Boolean,
)
