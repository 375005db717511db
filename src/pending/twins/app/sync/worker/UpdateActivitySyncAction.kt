/*
 * Brings one locally stored activity up to date with its server copy inside a background work
 * request and returns a WorkManager Result. The single invoke call reads the activity id and
 * remote version from the worker's input data, checks the local database row and its log file,
 * fetches the remote activity, syncs resorts and friends, downloads only the asset files the local
 * file lacks, and passes them to the repository's replaceActivity. Downloaded and temporary files
 * are deleted when a download fails and after the replace, whether or not it throws.
 */
package app.sync.worker

import androidx.work.ListenableWorker.Result
import app.activity2.ActivityRepository2
import app.activity2.FriendSyncRepository
import app.activity2.ServerException
import app.activity2.ServerOfflineException
import app.activity2.SosResponseException
import app.activity2.getLocalFile
import app.sync2.FileDownloader
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker
import fileutil.FileOps
import fileutil.FileReadException
import network.fileName
import network.toApiException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import storage.ActivityFile
import timber.log.Timber
import work.toFailureResult
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * Takes every input and service from the wrapped worker; the worker's activity store, friend store
 * and file fetcher are cast to concrete types, so any other implementation throws
 * ClassCastException.
 */
class UpdateActivitySyncAction(private val worker: UpdateActivityFromRemoteSyncWorker) {
    suspend operator fun invoke(): Result {
        val context = worker.applicationContext

        val activityId = worker.inputData.getString("KEY_ACTIVITY_ID")
        // A missing or blank id fails at once, with no retry.
        if (activityId.isNullOrBlank()) {
            return Result.failure()
        }

        val remoteVersion = worker.inputData.getString("KEY_REMOTE_VERSION")

        val db = worker.activityQueries
        val activity = db.activityById(activityId).executeAsOneOrNull()

        // With no local row, a remote create is enqueued for this id and success is returned, so
        // this update job is not run again.
        if (activity == null) {
            Timber.i("Couldn't find activity to update, starting a re-create")
            with(worker.syncCoordinator) {
                workManager.enqueue(buildRemoteActivityCreate(activityId, null))
            }

            return Result.success()
        }

        // Equal versions mean nothing to do; a missing remote version matches only a null local
        // version.
        if (activity.version == remoteVersion) {
            Timber.d("Skipping, already have remote version")
            return Result.success()
        }

        // If the local file can't be opened, the activity is rewritten in a transaction with an
        // empty update block and read back, and its log file name is resolved under storageDir; if
        // no existing file results, the job fails.
        val localLogFile = activity.getLocalFile(context)
            ?:
            with(worker.activityStore as ActivityRepository2) {
                Timber.w("Can't read activity file. Re-creating.")
                queries.transaction { updateActivity(activity) {} }
                // Look the activity up again and open its stored file if it exists
                queries.activityById(activity.id)
                    .executeAsOneOrNull()
                    ?.logFileName
                    ?.let { File(storageDir, it) }
                    ?.takeIf { it.exists() }
                    ?.let { ActivityFile(it) }
            }
            ?:
            return run {
                Timber.e("Can't read activity file")
                Result.failure()
            }

        val response = try {
            worker.activityService.getActivity(activityId)
        } catch (exception: Throwable) {
            // The log records whether the error was an IOException, the case the message marks as
            // retryable.
            Timber.e(exception, "Failed to get activity: $activityId. Retrying? ${exception is IOException}")
            return toFailureResult(exception)
        }

        // Offline and server errors retry; any other API error is rethrown, so the worker fails
        // through the exception.
        if (!response.raw().isSuccessful) {
            val exception = response.toApiException(worker.errorConverter)
            if (exception is ServerOfflineException || exception is ServerException) {
                Timber.e("Server error fetching activity. Retrying: ${exception.toUserMessage(context)}")
                return Result.retry()
            } else {
                Timber.e("Error fetching activity: ${exception.toUserMessage(context)}")
                throw exception
            }
        }

        val remoteActivity = response.body() ?: throw SosResponseException("Activity response missing body")

        try {
            // A failed resort fetch is only logged; the update goes on.
            worker.resortSearchApi.fetchResorts(remoteActivity.resortIds)
        } catch (e: Throwable) {
            Timber.e(e, "Failed to sync resorts.")
        }

        // A null friends list is synced as an empty list.
        val friends = remoteActivity.friends ?: emptyList()
        val friendsRepo = (worker.friendStore as FriendSyncRepository)
        friendsRepo.syncFriends(friends)

        // Declared outside the try so the catch can delete whatever was downloaded before the
        // error.
        var photoFile: File? = null
        var gpsFile: File? = null
        var rawGpsFile: File? = null
        var hrLogFile: File? = null
        try {
            val fileDownloader = worker.fileFetcher as FileDownloader

            val assetPhotoUrl = remoteActivity.assetPhotoUrl?.parseUrl()
            // The photo is fetched only when its URL parses and the local file has no file with
            // that URL's file name.
            photoFile = if (assetPhotoUrl != null && !localLogFile.hasFile(assetPhotoUrl.fileName)) {
                fileDownloader.downloadToFile(assetPhotoUrl.fileName, assetPhotoUrl)
            } else null

            val assetCleanLogUrl = remoteActivity.assetCleanLogUrl?.parseUrl()
            // When no GPS file is downloaded (no URL, local copy preferred, or a null download),
            // the run block copies the local GPS.csv into a cache file so replaceActivity still
            // gets a log; a read failure yields null.
            gpsFile = when {
                assetCleanLogUrl == null -> null
                /*
                 * If the remote activity was not processed by a newer build than the local one and the local
                 * file already has a GPS.csv, the local copy is used instead of downloading it again.
                 */
                remoteActivity.processedByBuild <= activity.processedByBuild
                        && localLogFile.hasFile("GPS.csv") -> null
                else -> fileDownloader.downloadGpsFile(assetCleanLogUrl)
            } ?: run {
                // The random UUID suffix gives each run its own temporary path.
                val tempFile = File(context.cacheDir, "GPS.csv_${UUID.randomUUID()}")
                val copied = try {
                    FileOps.copy(localLogFile.getStorageFile(), tempFile, "GPS.csv")
                } catch (e: FileReadException) {
                    false
                }
                if (copied) {
                    tempFile
                } else null
            }

            val assetRawLogUrl = remoteActivity.assetRawLogUrl?.parseUrl()
            rawGpsFile = if (assetRawLogUrl != null && !localLogFile.hasFile("RawGPS.csv")) {
                fileDownloader.downloadRawGpsFile(assetRawLogUrl)
            } else {
                null
            }

            val assetHeartRateLogUrl = remoteActivity.assetHeartRateLogUrl?.parseUrl()
            hrLogFile = if (assetHeartRateLogUrl != null && !localLogFile.hasFile("HRLog.csv")) {
                // The heart-rate log is fetched with the same downloader call as the raw GPS log.
                fileDownloader.downloadRawGpsFile(assetHeartRateLogUrl)
            } else {
                null
            }
        } catch (e: Throwable) {
            // Files already fetched are deleted before the failure result is returned.
            Timber.e(e, "Failed to download files. Retrying? ${e is IOException}")
            gpsFile?.delete()
            rawGpsFile?.delete()
            photoFile?.delete()
            hrLogFile?.delete()
            return toFailureResult(e)
        }

        Timber.d("Download of files complete")

        try {
            (worker.activityStore as ActivityRepository2).replaceActivity(
                id = activityId,
                remoteActivity = remoteActivity,
                logFile = gpsFile,
                rawLogFile = rawGpsFile,
                photoFile = photoFile,
                hrLogFile = hrLogFile,
            )
        } finally {
            // These deletes run even if replaceActivity throws, so the repository must be done
            // with the files before it returns.
            gpsFile?.delete()
            rawGpsFile?.delete()
            photoFile?.delete()
            hrLogFile?.delete()
        }

        return Result.success()
    }

    /**
     * A malformed URL becomes null, so that asset is treated as absent instead of failing the job.
     */
    private fun String.parseUrl(): HttpUrl? {
        return try {
            toHttpUrl()
        } catch (exception: IllegalArgumentException) {
            null
        }
    }
}
