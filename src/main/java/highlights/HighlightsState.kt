package highlights

/** The highlights sheet's state stands once, as app.highlights.HighlightsState. */
typealias HighlightsState = app.highlights.HighlightsState
