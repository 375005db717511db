package app.location

/** What [LocationFilter] publishes to the trackers: a filtered location, or a reset of their state. */
sealed class TrackerEvent

/** The trackers drop what they gathered so far (the activity selector starts over). */
data object ResetEvent : TrackerEvent()
