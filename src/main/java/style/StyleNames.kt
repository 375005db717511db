package style

/** The map styles (each with a day and a night style URL) under the names the offline regions give them. */
typealias MapStyle = app.records.MapStyle
typealias IStyleInfo = app.records.MapStyle
