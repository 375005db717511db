package app.logbook.search

import app.activity2.RecordingCellModel

/** One day's recordings in the logbook search results, as the results list groups them. */
typealias ActivityGroup = List<RecordingCellModel>
