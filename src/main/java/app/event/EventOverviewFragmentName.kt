package app.event

/** The event sheet and its state, under the names the home screen's links and the view model factory use. */
typealias EventOverviewFragment = app.event2.EventOverviewFragment
typealias EventFragment = app.event2.EventOverviewFragment
typealias EventDetailFragment = app.event2.EventOverviewFragment
internal typealias EventState = app.event2.EventOverviewState
internal typealias EventDetailState = app.event2.EventOverviewState
