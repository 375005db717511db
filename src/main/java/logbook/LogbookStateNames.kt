package logbook

/** The lifetime-stats cell at the top of the logbook. */
typealias LifetimeSummaryCellUiModel = app.activity2.LifetimeCellModel

/** An upcoming trip as the logbook lists it. */
typealias UpcomingTripCellUiModel = app.activity2.TripMapper

/** The season a group of recordings is listed under. */
typealias SeasonDescriptor = app.activity2.SeasonCellModel

/** A recording as the logbook lists it under its season. */
typealias RecentActivityCellUiModel = app.activity2.RecordingCellModel

/** The highlights popup the logbook offers: a season's or a year's review. */
typealias HighlightsPopupDetails = app.stats2.LogbookState
