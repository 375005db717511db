/*
 * Two function objects apply sync results. EventSyncTransaction fills an ArchiveEditor with the
 * event metadata and whichever files were supplied. ActivitySyncTransaction saves a server
 * response with its edits, reloads that row by id, attaches the files to it, and schedules a sync
 * at its timestamp when the row changed.
 */
package app.activity2

import app.activity.ActivityNode
import app.activity3.Activity2
import app.archive.ActivityArchive
import app.archive.ArchiveEditor
import com.zalmetix.slopes.vo.ActivityResponse
import java.io.File

class EventSyncTransaction(
        private val event: ActivityNode,
        private val tag: File?,
        private val startTag: File?,
        private val endTag: File?,
        private val device: ActivityArchive,
        private val repository: ActivityRepository2,
        private val store: Activity2,
        private val startDate: File?
) : (ArchiveEditor) -> Unit {
    override fun invoke(p1: ArchiveEditor) {
        p1.metadata = event
        // Each null file leaves the editor's current value untouched.
        if (tag != null) {
            p1.tag = tag
        }

        if (startTag != null) {
            p1.startTag = startTag
        }

        // The end file also copies the device display name when there is one, is parsed under its
        // own name, and has edits filtered by that name and the store id.
        endTag?.let { file ->
            val displayName = device.displayName()
            if (displayName != null) {
                p1.displayName = displayName
            }
            p1.parseFile(file, file.name)
            repository.queries.filterEdits(file.name, store.id)
        }

        if (startDate != null) {
            p1.notes = startDate
        }
    }
}

class ActivitySyncTransaction(
        private val repository: ActivityRepository2,
        private val response: ActivityResponse,
        private val edits: ArrayList<*>?,
        private val tag: File?,
        private val startTag: File?,
        private val endTag: File?,
        private val startDate: File?,
        private val store: Activity2
) : (v2.f) -> Unit {
    override fun invoke(p1: v2.f) {
        // A null edit list is saved as empty.
        repository.saveResponse(response, edits ?: emptyList<Any?>())
        val updated = repository.queries.selectById(response.id).d()
        repository.saveFiles(updated, tag, startTag, endTag, startDate)
        // A sync is scheduled only when hasChanged finds the earlier store and the reloaded row
        // differ.
        if (ActivityRepository2.hasChanged(store, updated)) {
            (repository.syncScheduler as SyncSchedulerImpl).schedule(updated.timestamp)
        }
    }
}
