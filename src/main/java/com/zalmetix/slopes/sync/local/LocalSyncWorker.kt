/*
 * Shared base for the local sync workers. It works out which queued change a job carries, and it
 * records for each work request that the change needs no further attempt. getAction reads the
 * job's input and a private preferences file, and deleteAction and onSuccess write that same file,
 * so they belong after the outcome is settled. For asset uploads, fetchUploadEndpoints asks the
 * API for one URL per asset name. uploadFiles then reads each named entry from an activity archive
 * and PUTs it to its URL, gzipping the CSV tracks.
 */
package com.zalmetix.slopes.sync.local

import android.content.Context
import android.webkit.MimeTypeMap
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import archive.ActivityArchive
import com.zalmetix.slopes.api.ActivityService
import com.zalmetix.slopes.vo.UploadEndpointsBody
import log.Log
import network.await
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import store.RequestException
import store.ValueError
import app.sync.continuation.AssetUploadResult
import app.sync.continuation.UploadEndpoint
import zip.MissingEntryException
import zip.contains
import zip.read
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.GZIPOutputStream

sealed class LocalSyncWorker(
    ctx: Context,
    params: WorkerParameters
) : CoroutineWorker(ctx, params) {
    /**
     * Returns the upload endpoints for the given assets of the provided activityId
     */
    @Throws(RequestException::class, ValueError::class)
    suspend fun fetchUploadEndpoints(
        activityId: String,
        assetNames: List<String>,
        service: ActivityService
    ) : List<UploadEndpoint> {

        // Any error the call throws, network failures included, reaches callers only as a
        // RequestException carrying the original message.
        val uploadDirectionResponse = try {
            service.requestUploadEndpoints(
                UploadEndpointsBody(activityId, assetNames)
            )
        } catch (e: Throwable) {
            throw RequestException(e.message)
        }

        val body = uploadDirectionResponse.body()

        // An HTTP error status and a success without a body are both reported as the same
        // ValueError.
        if (!uploadDirectionResponse.isSuccessful || body == null) {
            Log.warn("Requesting upload endpoints not successful.")
            throw ValueError.ERROR
        }
        return body.uploadEndpoints.map { (asset, url) -> UploadEndpoint(asset, url) }
    }

    /**
     * Upload all required files from an activity zip to the associated url of
     * each upload endpoint.
     */
    suspend fun uploadFiles(
        path: File,
        endpoints: List<UploadEndpoint>,
        client: OkHttpClient
    ) : AssetUploadResult {
        val entries = ActivityArchive(path)

        val successfulUploads = mutableListOf<UploadEndpoint>()
        // This flag stays true when an endpoint is skipped for lack of data; only a failed or
        // refused PUT clears it. For example, with GPS.csv, photo.jpg and RawGPS.csv, where
        // photo.jpg is absent and both CSVs are accepted, the result lists the two CSVs and
        // success is true.
        var success = true

        endpoints.forEach { endpoint ->
            Log.info("Starting upload for ${endpoint.asset}")

            val requestBuilder = Request.Builder()
                .url(endpoint.url)

            // Each branch yields a request body, or null when there is nothing to send. The three
            // CSV branches compress the data and set the gzip encoding header; the last branch
            // sends raw bytes with a type taken from the file name.
            val body = when (endpoint.asset) {
                "GPS.csv" -> {
                    entries.gpsCsv()?.let { bytes ->
                        requestBuilder.header("Content-Encoding", "gzip")
                        return@let compressGzip(bytes)
                    }
                }
                "RawGPS.csv" -> {
                    entries.rawGpsCsv()?.let { bytes ->
                        requestBuilder.header("Content-Encoding", "gzip")
                        return@let compressGzip(bytes)
                    }
                }
                "RawGPS-Experimental.csv" -> {
                    val data = try {
                        // A missing entry, whether found by the check or reported by the read,
                        // becomes null, so the asset is skipped and the loop does not fail.
                        if (entries.zipFile.contains("RawGPS-Experimental.csv")) {
                            entries.zipFile.read("RawGPS-Experimental.csv")
                        } else {
                            null
                        }
                    } catch (e: MissingEntryException) {
                        null
                    }
                    data?.let { bytes ->
                        requestBuilder.header("Content-Encoding", "gzip")
                        return@let compressGzip(bytes)
                    }
                }
                else -> {
                    val data = entries.zipFile.let { zipFile ->
                        val (asset) = endpoint
                        try {
                            if (zipFile.contains(asset)) {
                                return@let zipFile.read(asset)
                            }
                            return@let null
                        } catch (e: MissingEntryException) {
                            return@let null
                        }
                    }

                    // The type comes from the name's extension: photo.jpg gives jpg, which gives
                    // image/jpeg. A name with no known type yields null, so that asset is skipped
                    // even though its bytes exist.
                    data?.let { bytes ->
                        val extension = MimeTypeMap.getFileExtensionFromUrl(endpoint.asset)
                        val mimeType = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(extension)

                        if (mimeType != null) {
                            return@let bytes.toRequestBody(mimeType.toMediaType())
                        }

                        return@let null
                    }
                }
            }

            // Returning from the lambda moves on to the next endpoint. A skipped asset is counted
            // neither as uploaded nor as failed.
            if (body == null) {
                Log.debug("Skipping upload for $endpoint due to no data")
                return@forEach
            }

            val response = try {
                val request = requestBuilder
                    .method("PUT", body)
                    .build()
                // Any thrown error marks the whole result as failed, but the remaining endpoints
                // are still tried.
                client.newCall(request).await()
            } catch (e: Throwable) {
                Log.error(e, "Error uploading $endpoint to S3.")
                success = false
                return@forEach
            }

            // Only the status is used, so the response is closed at once; its code stays readable
            // after closing.
            response.close()
            if (!response.isSuccessful) {
                Log.warn("Error uploading $endpoint to S3: ${response.code}")

                success = false
                return@forEach
            }
            successfulUploads += endpoint
        }
        return AssetUploadResult(successfulUploads = successfulUploads, success = success)
    }

    /**
     * The change this job sends: [OfflineAction.Create], [OfflineAction.Update] or
     * [OfflineAction.Delete] of the id the sync manager filed. The kind is the one named in the
     * input (KEY_ACTION), else the one the worker's name begins with (an upload creates). Once
     * [deleteAction] has run for this job, the action is [OfflineAction.Unknown].
     */
    fun getAction(): OfflineAction<*> {
        // The first key present as a string wins, so KEY_ACTION_VALUE overrides the id keys. The
        // last fallback takes the raw map entry, which may not be a string. With only KEY_TRIP_ID
        // set to t1, the value is t1.
        val value: Any? = inputData.getString(KEY_ACTION_VALUE)
            ?: inputData.getString(com.zalmetix.slopes.sync.remote.KEY_ACTIVITY_ID)
            ?: inputData.getString(com.zalmetix.slopes.sync.remote.KEY_TRIP_ID)
            ?: inputData.getString(app.sync.SyncManager.KEY_COLLECTION_ID)
            ?: inputData.getString(app.sync.SyncManager.KEY_MAP_FEATURE_ID)
            ?: inputData.getString(app.sync.SyncManager.KEY_NOTIFICATION_ID)
            ?: inputData.keyValueMap[KEY_ACTION_VALUE]
        // The flag is keyed by this work request's id, so a retry of the same request sees it,
        // while a new request starts unflagged.
        if (actionsDone.getBoolean(id.toString(), false)) return OfflineAction.Unknown(value)
        val name = javaClass.simpleName
        // Prefixes are tried in order. UpdateTripFromLocalSyncWorker matches Update and
        // UploadCollectionFromLocalSyncWorker matches Upload; a name with no match gives an empty
        // kind, which maps to Unknown.
        val kind = inputData.getString(KEY_ACTION)
            ?: listOf("Create", "Update", "Delete", "Upload").firstOrNull { name.startsWith(it) }.orEmpty()
        return when (kind.lowercase()) {
            "upload",
            "create" -> OfflineAction.Create(value)
            "update" -> OfflineAction.Update(value)
            "delete" -> OfflineAction.Delete(value)
            else -> OfflineAction.Unknown(value)
        }
    }

    /**
     * Forgets the action once it needs no further attempt: a later run of the same job finds no
     * action and stops.
     */
    fun deleteAction() {
        actionsDone.edit().putBoolean(id.toString(), true).apply()
    }

    /** Called once the server has confirmed the change; drops the action. */
    open fun onSuccess() {
        deleteAction()
    }

    /**
     * Being a getter, this looks the preferences up on each access. The file name depends only on
     * the package, so every subclass shares it.
     */
    private val actionsDone
        get() = applicationContext.getSharedPreferences("${applicationContext.packageName}.SYNC_ACTIONS", android.content.Context.MODE_PRIVATE)

    companion object {
        /** Input keys naming the action and its value, when the id keys do not. */
        const val KEY_ACTION = "KEY_ACTION"
        const val KEY_ACTION_VALUE = "KEY_ACTION_VALUE"

        // Closing the gzip stream through use writes its trailer before the bytes are taken;
        // reading dataOut before that would give an incomplete stream. The buffer starts at the
        // input size.
        fun compressGzip(data: ByteArray) : RequestBody {
            val dataOut = ByteArrayOutputStream(data.size)
            val outputStream = GZIPOutputStream(dataOut)
            outputStream.use {
                it.write(data)
            }
            return dataOut.toByteArray().toRequestBody("text/plain".toMediaType())
        }
    }
}
