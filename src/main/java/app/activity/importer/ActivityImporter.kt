/*
 * Copies shared or picked content URIs into a batch folder, then imports each file of a folder
 * either as recorded activities into the activity database or as map items through
 * MapItemImporter. importUris hands the work to importFilesHandlingErrors, which raises busy and
 * runs it in an Rx single whose result or error reaches ImportResultHandler on the main thread.
 * For a file whose type fits both destinations, importFilesInBatch inspects its content and, if it
 * could still be a track, asks once per batch with a dialog. Imported files are deleted and failed
 * ones are mostly renamed aside with a .badimport suffix. Each new activity gets default sport and
 * equipment, possibly after an equipment dialog, and its files are queued with
 * SplitActivityLauncher.
 */
package app.activity.importer

import app.activities.ActivityTypeManager
import analytics.AnalyticsManager
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zalmetix.slopes.R
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.ActivityQueries as ActivityDatabase
import display.equipmentNameRes
import fileimport.ActivityFileReader
import filetypes.ImportFileTypes
import fileutil.childFile
import fileutil.extensionForMimeType
import importer.ActivityBuilder
import importer.ImportedActivity
import importer.ImportedActivityStore as ActivityStoreRef
import app.importer.ImportResultHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import kmz.readKmzBytes
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import librarymembers.b
import librarymembers.driver
import mapitems.MapItemImporter
import com.zalmetix.slopes.vo.EquipmentType as Equipment
import com.zalmetix.slopes.vo.SportType as Sport
import app.injection.ConfigSupplier
import app.sync.SplitActivityLauncher
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.coroutines.resume

/**
 * Imports the files the user shares with or picks in the app: recorded tracks (GPX, the app's own
 * activity file) into the logbook, map items into a guide. Each import copies its files into a
 * batch folder under the Import folder first, so a batch cut short is picked up again by the next
 * scan of that folder (MainActivity.onStart).
 */
class ActivityImporter
/**
 * fallbackContextProvider supplies the context in importFilesInBatch when the caller's is null or
 * destroyed; a result that is not a Context counts as none.
 */
@Inject
constructor(
    application: Application,
    private val activityBuilder: ActivityBuilder,
    private val fileProcessor: MapItemImporter,
    private val activityRepository: ActivityDatabase,
    private val activityStorage: ActivityStoreRef,
    private val fileSyncer: SplitActivityLauncher,
    private val trackUpdater: AnalyticsManager,
    private val equipmentSource: ActivityTypeManager,
    private val primaryContextProvider: ConfigSupplier,
    private val fallbackContextProvider: ConfigSupplier,
) {
    // Batches live under the no-backup directory, so copies waiting to be imported stay out of
    // automatic backups.
    private val noBackupDir = application.getNoBackupFilesDir()
    // handleCancelled moves files that could not be imported here, renamed with a .badimport
    // suffix.
    private val failedImportDir = application.getFilesDir()
    // Passed to ActivityFileReader as its cache directory.
    private val cacheDir = application.getCacheDir()
    private val contentResolver = application.getContentResolver()

    /** Held while a batch is imported, so two batches never import at once. */
    val importJobs = Mutex()

    /** Names of the batch folders being copied, which a scan of the Import folder leaves alone. */
    val importedFileNames: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()

    /** The shared Import folder; each batch is a folder in it. */
    val importFolder: File
        get() = File(noBackupDir, "Import")

    /** True while an import runs: set when one starts, cleared when it ends (ImportResultHandler). */
    @JvmField
    val busy: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** True while an import runs. */
    val inProgressObservable: Observable<Boolean>
        get() = busy.distinctUntilChanged()

    // Each URI is handled on its own: an exception while querying, opening or copying is caught,
    // so the remaining URIs are still copied. When openInputStream returns null, nothing is
    // written for that URI.
    internal fun copyContentUris(
        uris: List<Uri>,
        destDir: File,
    ) {
        for (uri in uris) {
            try {
                // Null when the query gives no cursor, the cursor has no row, or the name is null
                // or blank.
                val displayName =
                    contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            cursor
                                .getString(
                                    cursor.getColumnIndexOrThrow(
                                        OpenableColumns.DISPLAY_NAME,
                                    ),
                                ).takeUnless { it.isNullOrBlank() }
                        } else {
                            null
                        }
                    }

                // File(it).name keeps only the last path part of the provider's name, so a name
                // like a/../b.gpx becomes b.gpx and the copy lands directly in destDir; a name
                // left blank, "." or ".." falls back to Import plus an extension for the URI's
                // MIME type.
                val fileName =
                    displayName
                        ?.let { File(it).name }
                        ?.takeUnless { it.isBlank() || it == "." || it == ".." }
                        ?: ("Import.${extensionForMimeType(contentResolver.getType(uri))}")

                // The whole stream is copied, and use closes both streams even when the copy
                // throws.
                contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(childFile(destDir, uniqueFileName(destDir, fileName))).use { output ->
                        input.copyTo(output)
                    }
                }
            } catch (e: Exception) {
                Ze.d_2.a.d(e, "Failed to copy a file to import")
            }
        }
    }

    // Appends -1, -2 and so on before the last extension until the name is free in dir: with
    // track.gpx and track-1.gpx present, the loop tries track-1.gpx and returns track-2.gpx.
    private fun uniqueFileName(
        dir: File,
        name: String,
    ): String {
        // With no dot, base is the whole name and suffix is empty, so README becomes README-1;
        // with archive.tar.gz, base is archive.tar and the next name is archive.tar-1.gz.
        val base = name.substringBeforeLast('.')
        val suffix = name.removePrefix(base)
        var candidate = name
        var index = 1
        while (File(dir, candidate).exists()) {
            candidate = "$base-$index$suffix"
            index++
        }
        return candidate
    }

    /** Imports every file of [folder]; true when each was imported. */
    internal suspend fun importFilesInBatch(
        context: Context?,
        folder: File,
        mode: ImportMode,
    ): Boolean {
        // Once the user picks a destination it is reused for the rest of the batch
        var choice: ImportChoice? = if (mode == ImportMode.GUIDE) ImportChoice.GUIDE else null
        // listFiles is null when the folder is missing or unreadable, which gives no files and a
        // true result.
        val files = (folder.listFiles() ?: arrayOf()).filter { it.isFile }
        var success = true
        // Files are processed in name order, so the destination question appears at the
        // alphabetically first ambiguous file.
        for (file in files.sortedWith { first, second -> first.name.compareTo(second.name) }) {
            // Checked again for every file: when neither the given context nor the fallback is
            // usable, the batch stops with the result so far, leaving the unprocessed files and
            // the batch folder in place.
            val activeContext =
                context?.takeUnless { isDestroyed(it) }
                    ?: (fallbackContextProvider.invoke() as? Context)?.takeUnless { isDestroyed(it) }
                    ?: return success
            val extension = file.extension.lowercase(Locale.ROOT)
            val isGuideFile = ImportFileTypes.guideExtensions.contains(extension)
            // A guide-type extension defaults to a guide import, and GUIDE mode sends every file
            // to the guide, even one without a guide extension.
            var importAsGuide = isGuideFile
            if (mode == ImportMode.GUIDE) {
                importAsGuide = true
            } else if (isGuideFile) {
                // A file that may hold a recorded track could belong to either destination
                val mightBeActivity =
                    if (ImportFileTypes.trackExtensions.contains(extension)) {
                        true
                    } else {
                        when (extension) {
                            "gpx" -> {
                                val text = ImportFileTypes.decodeText(runCatching { file.readBytes() }.getOrNull())
                                text == null ||
                                    (
                                        !ImportFileTypes.containsElement(text, "rte") &&
                                            !ImportFileTypes.containsElement(text, "wpt") &&
                                            ImportFileTypes.containsElement(text, "trk")
                                    )
                            }
                            "kml" -> {
                                val text = ImportFileTypes.decodeText(runCatching { file.readBytes() }.getOrNull())
                                text?.let { ImportFileTypes.containsElement(it, "Track") } ?: true
                            }
                            "kmz" -> {
                                val text = ImportFileTypes.decodeText(readKmzBytes(file))
                                text?.let { ImportFileTypes.containsElement(it, "Track") } ?: true
                            }
                            else -> false
                        }
                    }
                if (mightBeActivity) {
                    // The answer is stored for the rest of the batch, so the dialog appears at
                    // most once. A null answer (dialog cancelled or context destroyed) stops the
                    // batch and leaves the remaining files in the folder.
                    val selected = choice ?: askImportChoice(activeContext) ?: return success
                    choice = selected
                    when (selected) {
                        ImportChoice.LOGBOOK -> importAsGuide = false
                        ImportChoice.GUIDE -> importAsGuide = true
                        // The file is deleted and does not make the result false; since CANCEL
                        // stays the batch choice, every later ambiguous file in this batch is
                        // deleted too without asking.
                        ImportChoice.CANCEL -> {
                            if (!file.delete()) {
                                Ze.d_2.a.b("Failed to remove a cancelled import")
                            }
                            continue
                        }
                    }
                }
            }
            val imported =
                if (importAsGuide) {
                    importMapItems(file)
                } else {
                    importActivityFile(activeContext, file)
                }
            // One failure makes the batch result false, but the later files are still imported.
            success = imported && success
        }
        // The shared Import folder itself is never deleted; a batch subfolder is removed only when
        // nothing is left in it.
        if (folder != importFolder) {
            if (folder.listFiles().isNullOrEmpty() && !folder.delete()) {
                Ze.d_2.a.b("Failed to remove an import batch folder")
            }
        }
        return success
    }

    // The sport is replaced whenever it is OTHER, even when the equipment is already set. For
    // UNKNOWN equipment, the first activity type's equipment is used, and a dialog is shown only
    // when ActivityTypeManager returns no types.
    private suspend fun applyImportDefaults(
        context: Context,
        activity: Activity,
    ) {
        val queries = activityRepository
        if (activity.sport == Sport.OTHER) {
            queries.updateSport(Sport.SNOW_DOWNHILL, activity.id)
        }
        if (activity.equipment != Equipment.UNKNOWN) {
            return
        }
        val equipment =
            equipmentSource.activityTypes().firstOrNull()?.equipment ?: run {
                val options = listOf(Equipment.SKIS, Equipment.SNOWBOARD, Equipment.OTHER)
                val labels = options.map { context.getString(equipmentNameRes(it)) }
                // The dialog preselects OTHER. OK resumes with the current selection, while
                // cancelling resumes with defaultEquipment, which holds OTHER because it is
                // captured before any selection.
                var selected = Equipment.OTHER
                val defaultEquipment = selected
                val configure: (AlertDialog.Builder, CancellableContinuation<Equipment>) -> Unit = { builder, continuation ->
                    builder
                        .setSingleChoiceItems(labels.toTypedArray(), options.indexOf(selected)) { _, which ->
                            selected = options[which]
                        }.setPositiveButton(android.R.string.ok) { _, _ ->
                            if (continuation.isActive) continuation.resume(selected)
                        }
                }
                // The dialog is built and shown on the main thread, and the import waits there for
                // OK or cancel; cancelling the coroutine dismisses the dialog.
                withContext(Dispatchers.Main) {
                    suspendCancellableCoroutine<Equipment> { continuation ->
                        val dialog =
                            AlertDialog
                                .Builder(context)
                                .also { configure(it, continuation) }
                                .setOnCancelListener {
                                    if (continuation.isActive) continuation.resume(defaultEquipment)
                                }.show()
                        continuation.invokeOnCancellation { dialog.dismiss() }
                    }
                }
            }
        val activityId = activity.id
        // Writes the equipment through the query driver with the table's equipment adapter, then
        // notifies the activity table so that queries observing it run again.
        queries.driver.execute(1019249550, "UPDATE activity\nSET equipment = ?\nWHERE id = ?") {
            bindString(0, queries.activityAdapter.equipmentAdapter.encode(equipment))
            bindString(1, activityId)
        }
        queries.notifyQueries(1019249550) { emit -> emit("activity") }
    }

    /**
     * Copies [files] into a new batch folder and imports it: into the logbook or a guide as
     * [destination] says, asking when a file could be either.
     */
    fun importUris(
        processingCtx: Context?,
        errorView: View?,
        files: List<Uri>,
        destination: ImportMode,
    ) {
        // With no context from either argument the call does nothing: nothing is copied and busy
        // is not raised.
        val context = processingCtx ?: errorView?.context ?: return
        importFilesHandlingErrors(errorView, CopyImportBatch(destination, this, files, context))
    }

    /** Imports files the user picked for the logbook. */
    fun importFiles(
        context: Context?,
        errorView: View?,
        files: List<Uri>,
    ) = importUris(context, errorView, files, ImportMode.ASK)

    // On success the file is deleted and true is returned. On failure the result is false: a file
    // with an extension in supportedExtensions is deleted, and any other gets an
    // IllegalStateException naming its extension and is moved aside.
    private suspend fun importMapItems(file: File): Boolean {
        val extension = file.extension.lowercase(Locale.ROOT)
        try {
            fileProcessor.importFile(file)
            if (!file.delete()) {
                Ze.d_2.a.b("Failed to remove imported file: $file")
            }
            return true
        } catch (e: Exception) {
            val log = Ze.d_2.a
            log.d(e, "Failed to import map items from: $file")
            if (supportedExtensions.contains(extension)) {
                if (!file.delete()) {
                    log.b("Failed to remove a failed import: $file")
                }
            } else {
                d8.b_2.a().b(IllegalStateException("Could not import map items from a .$extension file", e))
                handleCancelled(file)
            }
            return false
        }
    }

    // A file may yield several activities. A read exception or an empty result moves the file
    // aside and returns false, and an empty result builds an IllegalStateException only when
    // reader.format is set.
    private suspend fun importActivityFile(
        context: Context,
        file: File,
    ): Boolean {
        val queries = activityRepository
        val reader = ActivityFileReader(file, cacheDir, activityBuilder)
        val activities: List<ImportedActivity> =
            try {
                reader.read(context)
            } catch (e: Exception) {
                Ze.d_2.a.d(e, "Failed to import file: $file")
                val extension = file.extension.lowercase(Locale.ROOT)
                d8.b_2.a().b(IllegalStateException("Could not read a .$extension file", e))
                handleCancelled(file)
                return false
            }
        if (activities.isEmpty()) {
            Ze.d_2.a.b("Failed to import file: $file")
            if (reader.format != null) {
                val extension = file.extension.lowercase(Locale.ROOT)
                d8.b_2.a().b(IllegalStateException("Nothing importable in a .$extension file", null))
            }
            handleCancelled(file)
            return false
        }
        // A failed store skips only that activity; the others are still added, then the source
        // file is moved aside instead of deleted and false is returned.
        var hadFailure = false
        for (imported in activities) {
            val id = imported.id
            val segments = imported.segments
            val dataFolder = imported.dataFolder
            val sourceFile = imported.sourceFile
            if (!activityStorage.storeActivity(id, segments, dataFolder, null, sourceFile)) {
                Ze.d_2.a.b("Failed to store an activity from file: $file")
                d8.b_2.a().b(IllegalStateException("Failed to store an imported activity", null))
                hadFailure = true
                continue
            }
            // When the stored row is not found, defaults and the source file name are skipped, but
            // the activity's files are still queued and tracked.
            val stored = queries.selectById(id).executeAsOneOrNull()
            if (stored == null) {
                Ze.d_2.a.l("Activity is missing when it shouldn't be!")
            } else {
                // The equipment dialog may suspend here until the user answers, so equipmentSet
                // and the source name update wait for it.
                applyImportDefaults(context, stored)
                activityStorage.equipmentSet(id)
                queries.updateSourceFileName(sourceFile?.name?.takeIf { it.isNotEmpty() }, id)
            }
            // GPS.csv and RawGPS.csv are queued for every activity, plus the source file's name
            // when there is one.
            val fileNames = mutableListOf("GPS.csv", "RawGPS.csv")
            if (sourceFile != null) {
                fileNames.add(sourceFile.name)
            }
            fileSyncer.queueFiles(id, fileNames)
            trackUpdater.trackImportedActivity(id)
        }
        if (hadFailure) {
            handleCancelled(file)
        } else if (!file.delete()) {
            Ze.d_2.a.b("Failed to remove imported file: $file")
        }
        return !hadFailure
    }

    // Moves the file into the files directory under its name plus .badimport, for example ride.gpx
    // becomes ride.gpx.badimport. When renameTo returns false, the file stays where it was.
    private fun handleCancelled(file: File) {
        if (!file.renameTo(File(failedImportDir, "${file.name}.badimport"))) {
            Ze.d_2.a.b("Could not move failed import")
        }
    }

    // Returns null when the context is already destroyed or the dialog is cancelled. Otherwise it
    // returns the button pressed, or CANCEL when the dialog is dismissed without one.
    private suspend fun askImportChoice(context: Context): ImportChoice? {
        // The lifecycle state is read on the main thread.
        val canAsk = withContext(Dispatchers.Main) { !isDestroyed(context) }
        if (!canAsk) {
            return null
        }
        // The buttons only record the choice; the dismiss listener, which runs after any button
        // press, resumes with it. On a cancel, the cancel listener resumes with null first, and
        // the later dismiss finds the continuation inactive.
        var choice = ImportChoice.CANCEL
        val configure: (AlertDialog.Builder, CancellableContinuation<ImportChoice?>) -> Unit = { builder, continuation ->
            builder
                .setMessage(context.getString(R.string.import_choose_destination))
                .setPositiveButton(R.string.import_to_logbook) { _, _ -> choice = ImportChoice.LOGBOOK }
                .setNeutralButton(R.string.import_as_guide) { _, _ -> choice = ImportChoice.GUIDE }
                .setNegativeButton(android.R.string.cancel) { _, _ -> choice = ImportChoice.CANCEL }
                .setOnDismissListener { if (continuation.isActive) continuation.resume(choice) }
        }
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<ImportChoice?> { continuation ->
                val dialog =
                    AlertDialog
                        .Builder(context)
                        .also { configure(it, continuation) }
                        .setOnCancelListener {
                            if (continuation.isActive) continuation.resume(null)
                        }.show()
                // If the import coroutine is cancelled while waiting, the dialog is dismissed, and
                // its listeners find the continuation inactive and do nothing.
                continuation.invokeOnCancellation { dialog.dismiss() }
            }
        }
    }

    /**
     * Runs [block] as one import: the import state is on meanwhile; its result and a failure are
     * handed to ImportResultHandler on the main thread, which turns the state off and, when [view]
     * is given, tells the user when the files could not be imported.
     */
    fun importFilesHandlingErrors(
        view: View?,
        block: suspend (CoroutineScope) -> Boolean,
    ) {
        // busy is raised at once on the calling thread, before the work starts, so observers see
        // the import as running even while files are still being copied.
        busy.onNext(true)
        val onResult = ImportResultHandler(this, view)
        val onError = ImportResultHandler(view, this)
        // block gets the rxSingle coroutine scope, so it runs on that builder's default
        // dispatcher. Its Boolean goes to onResult, and a thrown exception becomes the Single's
        // error, which goes to d8.b_2 and then to onError.
        rxSingle { block(this) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success -> onResult.invoke(success) }, { error ->
                d8.b_2.a().b(error)
                onError.invoke(error)
            })
    }

    // supportedExtensions decides in importMapItems whether a failed file is deleted or moved
    // aside. isDestroyed treats a context that is not a LifecycleOwner, such as the Application,
    // as never destroyed.
    companion object {
        // Extensions whose failed map item imports are simply discarded
        val supportedExtensions: Set<String> = setOf("geojson", "json")

        // Utilities
        private fun isDestroyed(ctx: Context?): Boolean =
            (ctx as? LifecycleOwner)?.lifecycle?.currentState == Lifecycle.State.DESTROYED
    }
}
