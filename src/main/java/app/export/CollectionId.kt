/*
 * Wraps a collection id string, printed as Collection(id=...).
 */
package app.export

internal data class CollectionId(
    val id: String
) : StormSpan {
    override fun toString(): String = "Collection(id=$id)"
}
