package map

/** The map style (day and night style URLs) under the name the map screens import from package map. */
typealias MapStyle = app.records.MapStyle
