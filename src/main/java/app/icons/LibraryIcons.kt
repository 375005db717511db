package app.icons

import app.library.LibraryItemType
import app.map.MapIcon

/** The row icon of a saved library item. */
object LibraryIcons {
    /**
     * The item's own map icon when [icon] names one, else its type's icon; an unknown type shows
     * as a place.
     */
    fun iconFor(type: String?, icon: String?): Int =
        MapIcon.entries.firstOrNull { it.name.equals(icon, ignoreCase = true) }?.icon
            ?: (type?.let { LibraryItemType.findByRaw(it) } ?: LibraryItemType.PLACE).icon
}

/** [LibraryIcons] under the name the library list and the home map's rows call it by. */
typealias ActionHelper = LibraryIcons
