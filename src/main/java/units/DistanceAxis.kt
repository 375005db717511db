package units

/** What a length measures (horizontal, vertical, altitude, season vertical), as the SOS sheets name it. */
typealias DistanceAxis = app.stats2.MetricDirection
