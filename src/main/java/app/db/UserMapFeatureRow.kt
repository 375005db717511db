package app.db

/** A user map feature as the map queries it (selectForMap). */
typealias UserMapFeatureRow = SelectForMap
