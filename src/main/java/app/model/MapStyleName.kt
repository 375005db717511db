package app.model

/** The map's style (free, winter, satellite: day and night style URLs); one class, app.records.MapStyle. */
typealias MapStyle = app.records.MapStyle
