package app.highlights2

import app.highlights.SeasonWindowInfo
import app.highlights.YearWindowInfo

/** The year highlights window (start, end, whether today is in it). */
typealias ContourContinuation = YearWindowInfo

/** The season highlights window and the season's own first and last day. */
typealias ContinentBounds = SeasonWindowInfo
