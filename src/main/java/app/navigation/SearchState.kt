package app.navigation

/**
 * Search mode flags telling callers whether searching is allowed and whether the map is included.
 * (Kotlin, so the Kotlin results override the flags as properties; Java subclasses implement
 * isIncludingMap() / isSearchable().)
 */
abstract class SearchState {

    abstract val isIncludingMap: Boolean

    abstract val isSearchable: Boolean
}
