/*
 * Base for exporters of one stored activity, where each subclass implements perform. They load the
 * activity row and its actions, write a file into the directory generateUri passes in, and get
 * back a content Uri. The shareDirector is kept protected for subclasses to use.
 */
package com.zalmetix.slopes.exporting

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.core.content.FileProvider
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.share.ShareDirector
import java.io.File

abstract class FileExporter(
  private val activityQueries: ActivityQueries,
  private val actionQueries: ActionQueries,
  protected val shareDirector: ShareDirector,
) {

  protected fun getActivity(activityId: String): Activity {
    // executeAsOne expects exactly one row, so an unknown id fails here.
    return activityQueries.selectById(activityId).executeAsOne()
  }

  protected fun getActions(activityId: String): List<Action> {
    // Actions are sorted by start time in memory, so exporters see them in time order.
    return actionQueries.selectByActivity(activityId).executeAsList().sortedBy { it.start }
  }

  protected fun generateUri(context: Context, fileGenerator: (File) -> File): Uri {
    val dir = File(context.getExternalFilesDir(null),"Export")
    if (!dir.exists()) dir.mkdirs()
    // The callback must create the file and return it, because scanning and the Uri both use that
    // returned File.
    val file = fileGenerator(dir)
    MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    // The authority string must match a FileProvider declared for the app, or getUriForFile
    // rejects the file.
    return FileProvider.getUriForFile(context, "com.zalmetix.slopes.fileprovider", file)
  }

  abstract fun perform(context: Context, activityId: String)

  enum class Type {

    SLOPES,
    KMZ,
    GPX,
    GPX_CLEAN,
    GPX_RAW;

  }

}
