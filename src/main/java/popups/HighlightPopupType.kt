package popups

import app.stats2.LogbookState

/** The highlights review the popup offers: an app.stats2 Year or Season. */
typealias HighlightPopupType = LogbookState
