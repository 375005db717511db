package app.recording.coroutines

/** The activity type manager under the name the recording coroutines' importers use. */
typealias ActivityTypeManager = app.activities.ActivityTypeManager
