package logbook

/**
 * What the logbook view model runs when one of its sources reports (EventHandler's kinds: settings,
 * season, day, highlights, remote config, Health Connect status, user, photo cache, season type,
 * import progress, recording state).
 */
typealias LogbookStateHandler = EventHandler
