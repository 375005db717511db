/*
 * Brings the stored trail map images for one resort in line with a given list. A map is reused
 * when its stored file came from the same URL and is still on disk. Otherwise it is downloaded and
 * renamed into the trail maps directory. Progress goes to a child listener attached to the parent,
 * one step per map. Stored files that are no longer referenced are then deleted, the resort's
 * cache entry is replaced, and Updated is published. Only kind 2, which the public constructor
 * sets, does any work.
 */
package app.export

import app.dispatch4.RequestBuilder
import app.offline.RegionProgressListener
import app.offline.TrailMapsRepository
import app.offline.TrailMapsState
import app.sync.FileDownloader
import app.util.AppLog
import app.util7.DownloadListener2
import com.zalmetix.slopes.data.PaperTrailMapFileInfo
import com.zalmetix.slopes.data.TrailMapsCache
import com.zalmetix.slopes.vo.TrailMap
import java.io.File

class TrailMapSuspendTask private constructor(private val kind: Int,
                          private val firstArg: Any,
                          private val secondArg: Any,
                          private val thirdArg: Any,
                          private val fourthArg: Any,
                          private val fifthArg: Any,
) {

    /**
     * Arguments are stored by position: repository, progress listener, parent progress, resort id,
     * then the map list. invokeSuspend casts them back in that order.
     */
    constructor(repository: TrailMapsRepository, resortId: String, trailMaps: List<TrailMap>, progressListener: RegionProgressListener, parentProgress: DownloadListener2) :
        this(2, repository, progressListener, parentProgress, resortId, trailMaps)

    fun invokeSuspend(): Any {
        when (kind) {
            2 -> {
                val progressListener = secondArg as RegionProgressListener
                val trailMaps = fifthArg as List<TrailMap>
                val resortId = fourthArg as String
                val repository = firstArg as TrailMapsRepository

                val mapsDir = repository.trailMapsDir
                val trailMapsDir = repository.trailMapsDir
                // A failed mkdirs is only logged. The later renames into the directory then fail
                // and fall back to the stored files.
                if (!mapsDir.exists() && !mapsDir.mkdirs()) {
                    AppLog.log.error("Failed to create trail maps directory")
                }

                val cache = repository.trailMapsCache
                // With no cache, or no entry for this resort, every map is downloaded.
                val storedFiles = cache?.values?.get(resortId) ?: emptyMap()
                val total = trailMaps.size.toDouble()
                // The total is the map count, and each map advances progress by 1.0 whether it is
                // reused, moved or falls back. So 3 maps report 1, 2 and 3 out of 3.
                val progress = DownloadListener2(total)
                (thirdArg as DownloadListener2).addChild(progress)
                val files = LinkedHashMap<String, PaperTrailMapFileInfo>()
                for (trailMap in trailMaps) {
                    val identifier = trailMap.identifier
                    val url = trailMap.url
                    val info = storedFiles[identifier]
                    // Reuse the stored file when it came from the same URL and is still on disk
                    if (info != null && info.originalUrl == url && File(trailMapsDir, info.filename).exists()) {
                        AppLog.log.debug("Reusing stored trail map for $resortId: $identifier")
                        files.put(identifier, info)
                        progress.advance(1.0)
                        progressListener(progress)
                        continue
                    }

                    // A download failure is logged and rethrown, which ends the task. Files
                    // already moved stay on disk, but the cache is not updated and no stale files
                    // are removed.
                    val file: File = try {
                        (repository.resortRepository as FileDownloader).downloadTrail(RequestBuilder(0).parse(null, url).build(), resortId)
                    } catch (e: Throwable) {
                        AppLog.log.exception(e, "Failed to download trail map for $resortId: $trailMap")
                        throw e
                    }

                    val length = identifier.length
                    val safeChars = ArrayList<Char>(length)

                    // Every character that is not a letter, digit or '-' becomes '_'. So
                    // identifier "Main Face/2" for resort "r1" gives the name
                    // r1_Main_Face_2_full.jpg.
                    for (index in 0 until identifier.length) {
                        var charAt = identifier[index]
                        if (!Character.isLetterOrDigit(charAt) && charAt != '-') {
                            charAt = '_'
                        }

                        safeChars.add(charAt)
                    }

                    val safeIdentifier = safeChars.joinToString("")
                    val fileName = resortId + "_" + safeIdentifier + "_full.jpg"
                    val destination = File(trailMapsDir, fileName)

                    try {
                        // When renameTo fails, the identifier keeps its earlier stored entry if
                        // that file still exists. Otherwise it is left out of the result and out
                        // of the cache.
                        if (file.renameTo(destination)) {
                            val fileLength = destination.length()
                            files.put(identifier, PaperTrailMapFileInfo(url, fileName, fileLength))
                        } else {
                            AppLog.log.warn("Failed to move temp trail map file: " + file.absolutePath + " -> " + destination.absolutePath)
                            // Fall back to the previously stored file if it still exists
                            var previous = storedFiles[identifier]
                            if (previous != null) {
                                if (!File(trailMapsDir, previous.filename).exists()) {
                                    previous = null
                                }
                                if (previous != null) {
                                    files.put(identifier, previous)
                                }
                            }
                        }
                    } finally {
                        // The temp file is deleted in every case. After a successful rename
                        // nothing remains at its old path, so this only removes a file left behind
                        // by a failed move.
                        file.delete()
                    }

                    progress.advance(1.0)
                    progressListener(progress)
                }

                // A stored file counts as stale when no entry in the new result uses its file
                // name. Maps that were dropped from the list, or whose move failed with no file to
                // fall back on, fall into this group.
                val keptFiles = files.values
                val keptFileNames = keptFiles.map { it.filename }.toSet()

                val stored = storedFiles.values
                val staleFiles = ArrayList<PaperTrailMapFileInfo>()

                for (storedInfo in stored) {
                    if (!keptFileNames.contains(storedInfo.filename)) {
                        staleFiles.add(storedInfo)
                    }
                }

                for (stale in staleFiles) {
                    val staleName = stale.filename
                    val staleFile = File(trailMapsDir, staleName)
                    if (staleFile.exists() && !staleFile.delete()) {
                        val message = "Failed to delete stale trail map file: " + staleFile.absolutePath
                        AppLog.log.warn(message)
                    }
                }

                // The cache is read again here, and only this resort's entry is replaced, so other
                // resorts' entries stay as they are.
                val current = repository.trailMapsCache ?: TrailMapsCache(emptyMap())

                val updated = current.values.toMutableMap()
                updated[resortId] = files
                repository.trailMapsCache = current.copy(updated)
                // Observers hear Updated only after the new cache has been assigned.
                repository.mapsSubject.onNext(TrailMapsState.Updated)
                // The returned map links each kept identifier to its file info, in the order of
                // the given list.
                return files

            }
            else -> throw IllegalArgumentException("TrailMapSuspendTask has no kind $kind")
        }
    }


}
