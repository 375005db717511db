package notes

import app.activity.ActivityFacade

/** A view model that edits one activity's note and snow conditions (the finished-recording sheet's). */
interface NotesViewModel {
    val activityId: String

    /** The store the note and the conditions are written to. */
    val activityRepository: ActivityFacade
}
