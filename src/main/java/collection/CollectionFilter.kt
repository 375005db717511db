package collection

import app.library.LibraryItemType

/** The item types a collection's contents list shows; none chosen shows every type. */
data class CollectionFilter(val itemTypes: Set<LibraryItemType> = emptySet()) {
    fun matches(type: LibraryItemType) = itemTypes.isEmpty() || type in itemTypes
}
