package app.summary

/** The loaded timeline of a day's activities, under the name the timeline view model caches it by. */
typealias TimelineSummary = app.activity2.TimelineData
