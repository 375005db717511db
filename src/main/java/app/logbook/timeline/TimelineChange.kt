package app.logbook.timeline

import android.os.Parcelable
import app.activity2.TimelineItem

/**
 * One undoable edit of an activity's timeline (an [Addition], [Deletion], [Split], [TimeChange] or
 * [TypeChange]); each keeps the timeline as it stood before, which an undo restores. Parcelable so
 * the edit list survives in the editor's saved state.
 */
sealed class TimelineChange : Parcelable {
    abstract fun previousItems(): List<TimelineItem>
}
