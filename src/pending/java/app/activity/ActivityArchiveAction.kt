/*
 * Builds the lambdas that store a fetched activity and write its backup archive.
 * archiveTransaction inserts the response and its items, reads the row back by id, then passes
 * backupFileSetup's configuration to createBackupFileForActivity. backupFileSetup sets the
 * archive, temp file, contents from the activity's detail rows, an optional thumbnail and the
 * metadata file. bindInsert fills positions 0 to 5, sending the timestamp at position 4 through
 * the time adapter.
 */
package app.activity

import librarymembers.*
import backup.BackupFileBuilder
import com.zalmetix.slopes.vo.ActivityResponse
import db.ActivityRow
import db.EntryQueries
import util.FileNames
import java.io.File
import java.time.Instant

/**
 * Fills in the backup file contents for a stored activity.
 */
internal fun backupFileSetup(
    archiveFile: File,
    tempFile: File,
    activity: ActivityRow,
    owner: ActivityArchiver,
    thumbnailFile: File?,
    response: ActivityResponse,
    metaFile: File
): BackupFileBuilder.() -> Unit = {
    archive = archiveFile
    temporary = tempFile
    contents = backupActivityOf(activity, owner.detailQueries.selectForActivity(activity.id).c())
    if (thumbnailFile != null) {
        // A non-null thumbnailFile requires response.thumbnailName to be set, otherwise the `!!`
        // throws NullPointerException.
        setNamedFile(thumbnailFile, FileNames.of(response.thumbnailName!!))
    }
    metadata = metaFile
}

/**
 * Stores the activity and its backup file; rolls the transaction back when the backup fails.
 */
internal fun archiveTransaction(
    owner: ActivityArchiver,
    response: ActivityResponse,
    items: ArrayList<*>,
    archiveFile: File,
    tempFile: File,
    thumbnailFile: File?,
    metaFile: File
): F2.g.() -> Unit = {
    owner.insertActivity(response, items)
    val activity = owner.activityQueries.selectById(response.id).d()
    try {
        // Runs after the insert and read-back, so the backup uses the stored row. The catch takes
        // every Throwable and rethrows, so onActivityStored is reached only when the backup
        // succeeds.
        owner.createBackupFileForActivity(
            activity,
            backupFileSetup(archiveFile, tempFile, activity, owner, thumbnailFile, response, metaFile)
        )
    } catch (e: Throwable) {
        Ze.d_2.a.d(e, "Error creating activity archive.")
        this.a.a()
        throw F2.d_2()
    }
    owner.listener.onActivityStored(activity.localId)
}

/**
 * Binds the insert parameters; the timestamp goes through the adapter.
 */
internal fun EntryQueries.bindInsert(
    text0: String?,
    text1: String?,
    text2: String?,
    text3: String?,
    timestamp: Instant,
    text5: String?
): J2.h_2.() -> Unit = {
    a(0, text0)
    a(1, text1)
    a(2, text2)
    a(3, text3)
    f(4, this@bindInsert.entryAdapter.timeAdapter.l(timestamp))
    a(5, text5)
}
