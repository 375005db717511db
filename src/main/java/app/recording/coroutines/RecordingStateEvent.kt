package app.recording.coroutines

/** What the recording service reports to the record screen: a status change, or that it is idle. */
sealed class RecordingStateEvent

/** The service is bound and idle: observers only reattach to it. */
data object RecordingStateIdle : RecordingStateEvent()
