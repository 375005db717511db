package preferences

/** The app's preferences as the map reads them. */
typealias MapSettings = app.map3.MapPreferences
