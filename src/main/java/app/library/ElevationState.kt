package app.library

/** The state the elevation tasks read their elevation source from: the library item's view model. */
typealias ElevationState = LibraryItemViewModel
