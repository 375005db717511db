package app.highlights

/** The highlights sheet stands once, as highlights.HighlightsDialogFragment (the class DI injects). */
typealias HighlightsDialogFragment = highlights.HighlightsDialogFragment
