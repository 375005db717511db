package app.util7

/** The direction a search walks from its start index (CommonUtils.findAdjacentIndex, InstantSeekCursor). */
typealias MultipleResults = app.util.SearchDirection
