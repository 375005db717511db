package resortscreen

/**
 * The blank fixed-width span the resorts sort menu puts on each title's trailing no-break space,
 * under the name the menu builder (ActionDispatcher kind 27) takes it by.
 */
typealias TrailingSpaceSpan = app.resorts.FixedWidthSpan
