package highlights

/** The highlights sheet's state stands once, as app.highlights.HighlightsState (the older copy waits in src/pending/twins). */
typealias HighlightsState = app.highlights.HighlightsState
