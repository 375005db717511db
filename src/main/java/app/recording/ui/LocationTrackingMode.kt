package app.recording.ui

/** How the record map follows the user (FOLLOWING, POINTING, DETACHED), as the active recording UI names it. */
typealias LocationTrackingMode = TrackingMode
