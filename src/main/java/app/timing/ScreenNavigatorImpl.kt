package app.timing

/** The screen navigator's implementation as the logbook casts it: the record button's controller. */
typealias ScreenNavigatorImpl = app.deeplink.RecordFabController
