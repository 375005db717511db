package app.account


/**
 * Holder of suspend request bodies whose callers are not in the build; they wait in
 * TimelineEdit.2.kt.
 */
class TimelineEdit
