package app.location

import app.records.ConditionRating

/** How good the recording's location fixes are: the rating the GPS strength bars show. */
data class LocationQuality(val gpsRating: ConditionRating)
