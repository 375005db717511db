package app.recording.reprocess

/**
 * A segment's activity type under the names the segment and ascent code import: the stored
 * action's type (UNKNOWN, LIFT, RUN, USER_ASCENT, USER_MIXED).
 */
typealias ActivityType2 = app.records.ActivityType2

typealias ActivityType = app.records.ActivityType2
