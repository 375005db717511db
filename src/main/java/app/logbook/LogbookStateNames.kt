package app.logbook

/** The lifetime-stats cell at the top of the logbook. */
typealias LifetimeCellModel = app.activity2.LifetimeCellModel

/** The logbook's recordings grouped under their season's cell, seasons in display order. */
typealias RecordingsBySeason = Map<app.activity2.SeasonCellModel, List<app.activity2.RecordingCellModel>>

/** An upcoming trip as the logbook lists it (the build lambda reads them as TripMapper). */
typealias ScheduledTripDescription = app.activity2.TripMapper

/** The highlights popup the logbook offers: a season's or a year's review. */
typealias HighlightsSeason = app.stats2.LogbookState
