package app.model

/** A friend's recording state as the map shows it; INACTIVE friends get no marker. */
typealias FriendStatus = app.records.RecordingState
