package app.library

import javax.inject.Provider

/**
 * The application's view model graph, as LibraryItemViewModel's factory reads it: the app
 * implements this and hands out the providers of the library item view model.
 */
interface ViewModelGraphOwner {
    fun viewModelGraph(): ViewModelGraph
}

interface ViewModelGraph {
    val libraryItemProviders: LibraryItemProviders
}

/** LibraryItemViewModel's dependencies: user library store and facade, elevation, user store. */
class LibraryItemProviders(
    val userLibraryStore: Provider<*>,
    val userLibraryFacade: Provider<*>,
    val demService: Provider<*>,
    val userStore: Provider<*>,
)
