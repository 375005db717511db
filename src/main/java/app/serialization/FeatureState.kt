package app.serialization

import app.records.ActivityType2
import app.records.SportType
import app.records.SportType2
import app.records.TimeOfDay
import app.records.TrackSource

/** The constant each archive enum reads as when its stored value is unknown. */
object FeatureState {
    val timeOfDay = TimeOfDay.UNKNOWN
    val actionType = ActivityType2.UNKNOWN
    val equipmentType = SportType2.UNKNOWN
    val sportType = SportType.UNKNOWN
    val activitySource = TrackSource.UNKNOWN
}
