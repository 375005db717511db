// The library item view model's factory under the names the map screens give it: what the injector
// hands them (ProvidingInjector sets a FlowHolder).
package com.zalmetix.slopes.ui.library

typealias LibraryItemViewModelFactory = app.library.FlowHolder

/** A map screen that holds the library item view model's factory (the guide). */
interface LibraryItemVmFactoryOwner {
    var libraryItemVmFactory: LibraryItemViewModelFactory
}
