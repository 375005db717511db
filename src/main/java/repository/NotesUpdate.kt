package repository

/** A note and the snow conditions to store for an activity. */
data class NotesUpdate(val notes: String?, val conditions: List<*>)
