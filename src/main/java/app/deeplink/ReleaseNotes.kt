package app.deeplink

import android.os.Bundle
import app.release.VersionTable
import app.release.WhatsNew
import app.util7.AppVersion
import whatsnew.WhatsNewDialog

/**
 * Shows the notes of the releases after [lastUsedVersion] in the release notes dialog, over the
 * controller's activity. Without a stored version the fixed baseline 2021.6 stands in, so every
 * note newer than it counts. Nothing shows when no note is newer or no activity is attached. The
 * notes of one version are numbered in list order.
 */
fun VersionTable.showReleaseNotes(controller: RecordFabController, lastUsedVersion: String?) {
    val activity = controller.activity ?: return
    val last = AppVersion(lastUsedVersion ?: "2021.6")
    val newer = versions.filterIsInstance<WhatsNew>().filter { it.version > last }
    if (newer.isEmpty()) return
    val numbered = newer.groupBy { it.version.version }.values
        .flatMap { notes -> notes.mapIndexed { i, note -> note.copy(index = i) } }
    val dialog = WhatsNewDialog()
    dialog.arguments = Bundle().apply { putParcelableArrayList("args_whats_news", ArrayList(numbered)) }
    dialog.show(activity.supportFragmentManager, null)
}
