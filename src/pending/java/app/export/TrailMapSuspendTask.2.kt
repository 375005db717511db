// Kinds 0 and 1 of app.export.TrailMapSuspendTask, parked verbatim (issue 8, helper h4): kind 2 (the
// paper trail maps' download, which OfflineMapsManager.downloadResortMap runs) is in the build. Kind 0
// (an export written to Export/) is done by RegistryHelper.export's writeExport and waits for
// ActivityColumns, TextUtils2.toExportFileName and FileUtils.writeText; kind 1 (the split activity's
// transaction) waits for app.activity.TaskBody and app.util.ActionHelper. No file constructs either.
package app.export

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.activity.TaskBody
import app.db.Activity2
import app.edit.EditActivityViewModel
import app.edit.SplitActivityInfo
import app.edit.SplitOverrides
import app.recording.RegistryHelper
import app.util.ActionHelper
import app.util.FileUtils
import app.util7.TextUtils2
import java.io.File

/*
    constructor(helper: RegistryHelper, context: Context, file: ExportFile, type: ActivityColumns, text: String) :
        this(0, helper, file, type, text, context)

    constructor(viewModel: EditActivityViewModel, activity: Activity2, overrides: SplitOverrides, splitInfo: SplitActivityInfo, context: Context) :
        this(1, viewModel, activity, overrides, splitInfo, context)


            0 -> {
                val context = fifthArg as Context
                val externalFilesDir = context.getExternalFilesDir(null)
                val exportDirectory = File(externalFilesDir, "Export")
                exportDirectory.mkdirs()

                val file = secondArg as ExportFile
                val name = TextUtils2.toExportFileName(file.fileName) + "." + (thirdArg as ActivityColumns).extension
                val destination = File(exportDirectory, name)
                FileUtils.writeText(destination, fourthArg as String)

                // The authority must match the provider declared in the manifest, and the
                // destination must be under a path that provider exposes, or getUriForFile throws
                // IllegalArgumentException.
                val uri: Uri = FileProvider.getUriForFile(context, "com.zalmetix.slopes.fileprovider", destination)
                return uri
            }
            1 -> {
                val viewModel = firstArg as EditActivityViewModel
                val queries = viewModel.activityQueries
                val activity = secondArg as Activity2
                val overrides = thirdArg as SplitOverrides
                val splitInfo = fourthArg as SplitActivityInfo
                val context = fifthArg as Context
                // The split runs inside one transaction. A null result becomes an exception, so
                // callers get either a non-null string or a throw.
                return ActionHelper.transactionWithResult(queries, TaskBody(viewModel, activity, overrides, splitInfo, context, 5)) as String?
                    ?: throw IllegalArgumentException("Failed to create split activity")
            }
*/
