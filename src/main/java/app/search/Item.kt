/*
 * Search item type holding an id, an optional type and a list of untyped frame values.
 */
package app.search

data class Item(
    val id: String,
    val type: String?,
    val frame: List<Any>,
) : SearchItemType
