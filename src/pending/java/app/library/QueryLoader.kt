package app.library

import app.activity.RouteImporter

/**
 * Passes a key to the library facade.
 */
internal suspend fun LibraryViewModel.loadQueryByCase0(state: String) {
    userLibraryFacade.submit(state)
}

/**
 * Throws ClassCastException unless the facade is a RouteImporter.
 */
internal suspend fun LibraryViewModel.loadQueryByCase1(state: String) {
    (userLibraryFacade as RouteImporter).importPlace(state)
}
