package model

/** The period a highlights review covers (the highlights state's type): a year or a season. */
typealias DurationType = app.stats2.HighlightType
