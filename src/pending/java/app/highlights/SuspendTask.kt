/*
 * Runs one of several coroutine jobs chosen by mode, reading its inputs from four untyped slots
 * whose meaning depends on that mode. The constructors fill the slots in the order each mode casts
 * them back, so a caller building one by hand must match that order or the casts in invoke throw.
 * The picture constructor does its MediaStore insert while the task is being built, and invoke
 * then fills and releases that entry. Each branch returns its result as Any?, which is Unit for
 * the onboarding and file-opening branches.
 */
package app.highlights

import app.highlights2.HighlightsManager
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleCoroutineScope
import app.activity2.ActivitySummaryBuilder
import app.activity2.MapDataSource
import app.activity2.UserStore2
import app.activity3.Action
import app.activity3.Lift
import app.beacon.session.DebugFlags
import app.callbacks.ActionDispatcher
import app.compare.CompareSelection
import app.debug.LogUtils
import app.download.DownloadUtils
import app.logging.Logger3
import app.mapsearch.FlagStateReducer
import app.onboarding.OnboardingMessage
import app.onboarding.OnboardingState
import app.onboarding.OnboardingStateLauncher
import app.onboarding.OnboardingViewModel
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel
import com.zalmetix.slopes.vo.ActivityResponse
import java.io.File
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope

// Mode 0: check whether a period has recordings.
// Mode 1: onboarding location sharing check.
// Mode 2: write a bitmap into a pending media entry.
// Mode 3: open a downloaded file.
// Mode 4: build map data for compared runs.
// Otherwise: build the summary for compared runs.
class SuspendTask(
    val source: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * Reorders its arguments into the slots mode 3 reads: context as source, uri as first,
     * mimeType as second and fileName as third, where fileName is used only in the toast.
     */
    constructor(context: Context, fileName: String, uri: Uri, mimeType: String) : this(context, uri, mimeType, fileName, 3)

    /**
     * Mode 2 for a new picture: a pending PNG entry named [fileName] is added to the shared
     * Pictures collection, and the task writes [bitmap] into it and releases it. Without a context
     * the task fails when it runs.
     */
    constructor(context: Context?, fileName: String, bitmap: Bitmap) :
        this(context?.contentResolver, pendingImageValues(fileName), bitmap)

    /**
     * The entry is inserted as soon as the task is built, so the row exists even if the task never
     * runs; with a null resolver the insert is skipped and the uri slot holds null. The same
     * ContentValues object is passed along so invoke can reuse it for the release update.
     */
    private constructor(resolver: ContentResolver?, values: ContentValues, bitmap: Bitmap) :
        this(resolver, resolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values), values, bitmap, 2)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (mode) {
            0 -> {
                val queries = (source as HighlightsManager).activityQueries
                val start = first as Instant
                val end = second as Instant
                // executeAsOne expects exactly one row from the count query, and a count of zero
                // or less means the period has no recordings.
                val count = queries.countBetween(start, end).executeAsOne()
                if (count <= 0L) {
                    // Only the negative answer is logged, using the third slot as a label for the
                    // period.
                    Logger3.instance.info("Has " + (third as String) + " recordings? false -> activity count is " + count)
                    false
                } else {
                    true
                }
            }
            1 -> {
                val dispatcher = third as ActionDispatcher
                val viewModel = first as OnboardingViewModel
                // When location sharing is requested but the sharing-during-recording preference
                // is off (false when unset) or no user is signed in, a message is dispatched and
                // the state is updated through FlagStateReducer(2, false) instead of continuing.
                if ((source as OnboardingState).shareLocation && (!viewModel.settings.preferences.getBoolean("pref_share_location_during_recording", false)
                            || (viewModel.userStore as UserStore2).currentUser() == null)) {
                    dispatcher.invoke(OnboardingMessage(2131362874))
                    viewModel.setState(FlagStateReducer(2, false))
                } else {
                    // Otherwise an OnboardingStateLauncher built with the lifecycle scope and
                    // dispatcher is handed the current state by withState.
                    val lifecycleScope = second as LifecycleCoroutineScope
                    viewModel.withState(OnboardingStateLauncher(lifecycleScope, viewModel, dispatcher, 0))
                }
                Unit
            }
            2 -> {
                val values = second as ContentValues
                // A null resolver makes this cast throw, and a null uri from a failed insert makes
                // the next cast throw, before anything is written.
                val resolver = source as ContentResolver
                val uri = first as Uri
                // openOutputStream can return null; then nothing is written, but the entry is
                // still released and its uri returned.
                val stream = resolver.openOutputStream(uri)
                if (stream != null) {
                    val bitmap = third as Bitmap
                    stream.use {
                        // Compress bitmap
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                }
                // Only API 29 and up set the pending flag at insert, so only they need it cleared.
                // Clearing the values first keeps the update from resending the name, type and
                // path given at insert.
                if (Build.VERSION.SDK_INT >= 29) {
                    values.clear()
                    values.put("is_pending", 0)
                    resolver.update(uri, values, null, null)
                }
                uri
            }
            3 -> {
                // The toast shows before the open attempt, so it appears even when no app can open
                // the file.
                Toast.makeText(source as Context, (third as String) + " downloaded to Downloads", Toast.LENGTH_LONG).show()
                val context = source as Context
                val uri = first as Uri
                val mimeType = second as String
                run {
                    try {
                        val sdk = Build.VERSION.SDK_INT
                        val contentUri: Uri
                        // On API 29 and up a content uri is used as is; any other uri is treated
                        // as a file path and wrapped through the app's FileProvider, whose
                        // authority is the package name plus a fixed suffix.
                        if (sdk >= 29 && uri.scheme == "content") {
                            contentUri = uri
                        } else {
                            // A uri with no path ends the run block quietly, with no chooser and
                            // no log.
                            val path = uri.path ?: return@run
                            val file = File(path)
                            contentUri = FileProvider.getUriForFile(context, context.packageName + ".hs.beacon.attachmentsProvider", file)
                        }
                        val fileName: String
                        if (sdk >= 29 && uri.scheme == "content") {
                            val contentResolver = context.contentResolver
                            // The display name is looked up through the resolver, falling back to
                            // the last path segment and then to the literal "file".
                            fileName = DownloadUtils.getFileName(contentResolver, uri) ?: uri.lastPathSegment ?: "file"
                        } else {
                            fileName = uri.lastPathSegment ?: "file"
                        }
                        LogUtils.debug("DownloadHandler", "Attempting to open file: " + fileName + ", MIME type: " + mimeType)
                        val intent = Intent("android.intent.action.VIEW")
                        intent.setDataAndType(contentUri, mimeType)
                        // The read grant lets the chosen app open a content uri it would otherwise
                        // have no permission for.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        val chooser = Intent.createChooser(intent, "Open " + fileName)
                        // NEW_TASK is required when startActivity is called from a context that is
                        // not an activity.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(chooser)
                        LogUtils.debug("DownloadHandler", "File chooser displayed successfully")
                    } catch (e: ActivityNotFoundException) {
                        val message = "No app found to open this file type: " + mimeType
                        var enabled = false
                        try {
                            enabled = DebugFlags.instance.isEnabled()
                        } catch (ignored: Exception) {
                        }
                        if (enabled) {
                            val logger = Logger3.instance
                            logger.tag("DownloadHandler")
                            logger.errorMessage(message)
                        }
                    } catch (e: Exception) {
                        var enabled = false
                        try {
                            enabled = DebugFlags.instance.isEnabled()
                        } catch (ignored: Exception) {
                        }
                        if (enabled) {
                            val logger = Logger3.instance
                            logger.tag("DownloadHandler")
                            logger.error(e, "Failed to open file")
                        }
                    }
                }
                Unit
            }
            4 -> {
                val viewModel = source as CompareRunsViewModel
                val points = ArrayList<Any?>()
                // Points for every compared activity are appended in the order of activityIds,
                // with one query per activity.
                for (id in viewModel.activityIds) {
                    points.addAll(viewModel.locationQueries.selectByActivity(id).executeAsList())
                }
                val actions = first as ArrayList<Action>
                val coordinate = second as LocationCoordinate2D
                val items = (third as CompareSelection).items
                MapDataSource.build(actions, coordinate, items, points)
            }
            else -> {
                val actions = first as ArrayList<Action>
                val activity = second as ActivityResponse?
                val viewModel = source as CompareRunsViewModel
                val lifts = ArrayList<Any?>()
                // Lifts are gathered the same way, one query per compared activity.
                for (id in viewModel.activityIds) {
                    lifts.addAll(viewModel.liftQueries.selectByActivity(id).executeAsList())
                }
                // A lift that appears under several activities is kept once, and the first
                // occurrence of each id wins.
                val uniqueLifts = lifts.distinctBy { (it as Lift).id }
                // The span runs from the earliest action start to the latest action end; for
                // example, actions covering 09:30–10:15 and 10:00–11:00 give 09:30 to 11:00. With
                // no actions the activity's own times are used, and without an activity both ends
                // fall back to now, each read separately.
                val start = actions.minOfOrNull { it.start } ?: activity?.startedAt ?: Instant.now()
                val end = actions.maxOfOrNull { it.end } ?: activity?.endedAt ?: Instant.now()
                // Without an activity, UTC and a base altitude of 0.0 are used.
                val offset = activity?.timeZoneOffset ?: ZoneOffset.UTC
                val baseAltitude = if (activity != null) activity.baseAltitude else 0.0
                val items = (third as CompareSelection).items
                ActivitySummaryBuilder.build(start, end, offset, baseAltitude, actions, uniqueLifts, items)
            }
        }
    }

    private companion object {
        /** A pending PNG picture named [fileName] in the Pictures folder. */
        fun pendingImageValues(fileName: String): ContentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            // RELATIVE_PATH and IS_PENDING exist only from API 29, so older versions get only a
            // name and type. The pending flag hides the entry from other apps until mode 2 clears
            // it.
            if (Build.VERSION.SDK_INT >= 29) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }
    }
}
