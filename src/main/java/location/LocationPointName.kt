package location

/** A location at a moment of the timeline, as the map's markers take it. */
typealias LocationPoint = app.location.ModeStats
