package app.profile

/**
 * The edit screen's time picker answer (ClickDispatcher kind 9) under the name ClickDispatcher
 * imports: TimeRangeUpdater, which takes the picked time as the split time.
 */
typealias ProfileController = app.logbook.timeline.TimeRangeUpdater
