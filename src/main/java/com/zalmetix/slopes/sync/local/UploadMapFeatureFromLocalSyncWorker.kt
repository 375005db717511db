/*
 * Pushes one map feature saved on the device to the user library on the server, as a local-sync
 * WorkManager job. The queued offline action supplies a feature id, and userLibraryStore supplies
 * the stored body and its geometry text. uploadGeometry turns that geometry into a GeoJSON
 * Feature, asks userLibraryService for an upload endpoint and PUTs the file there with the plain
 * OkHttp client. The endpoint it returns becomes the body's assetGeometryUrl before the create or
 * update call, and the feature in the reply replaces the stored one.
 */
package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.WorkerParameters
import com.zalmetix.slopes.api.UserLibraryService
import com.zalmetix.slopes.vo.MapFeatureUploadEndpointsBody
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import store.UserLibraryStore
import sync.SyncManager
import log.AppLog
import retrofit2.Converter
import okhttp3.ResponseBody
import com.zalmetix.slopes.vo.ErrorResponse

class UploadMapFeatureFromLocalSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val userLibraryService: UserLibraryService,
    private val userLibraryStore: UserLibraryStore,
    private val syncManager: SyncManager,
    private val okHttpClient: OkHttpClient,
    private val moshi: Moshi,
    private val errorConverter: Converter<ResponseBody, ErrorResponse>
) : LocalSyncWorker(ctx, params) {

    /**
     * The IO dispatcher is needed because the geometry PUT uses OkHttp's blocking execute.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        uploadMapFeatureFromLocal()
    }

    /**
     * Sends the map feature named by the queued action: its geometry first, to the endpoint the
     * server hands out, then the feature itself pointing at it (created when the server has never
     * had it, else updated); the server's copy is kept. A failed request is retried.
     */
    private suspend fun uploadMapFeatureFromLocal(): Result {
        val action = getAction()
        val featureId = action.value as? String
        // Only a String id from an action that is neither Unknown nor Delete gets through;
        // anything else ends in failure, so WorkManager does not run the job again.
        if (action is OfflineAction.Unknown<*> || action is OfflineAction.Delete<*> || featureId == null) {
            AppLog.info("Map feature upload action has invalid type")
            return Result.failure()
        }
        val body = userLibraryStore.mapFeatureBody(featureId)
        // A feature id with nothing stored for it also fails outright instead of retrying.
        if (body == null) {
            AppLog.info("Map feature to upload is not stored: $featureId")
            return Result.failure()
        }
        return try {
            // The geometry goes up before the feature so the feature can point at it; the notes
            // become the GeoJSON description.
            val geometryUrl = uploadGeometry(featureId, userLibraryStore.mapFeatureGeometry(featureId), body.name, body.notes)
            // A null from uploadGeometry (no geometry, or geometry that is not a JSON object)
            // keeps the body's existing assetGeometryUrl, so the feature itself is still sent.
            val withGeometry = body.copy(assetGeometryUrl = geometryUrl ?: body.assetGeometryUrl)
            val response = if (body.version == null) {
                userLibraryService.createMapFeature(withGeometry)
            } else {
                userLibraryService.updateMapFeature(featureId, withGeometry)
            }
            // A null from requireSuccess becomes an IOException, so it lands in the retry branch
            // below like any other failure.
            val feature = response.requireSuccess(errorConverter) ?: throw IOException("Map feature response missing body")
            userLibraryStore.storeMapFeature(feature.data)
            // onSuccess runs only after the server's copy has been stored.
            onSuccess()
            Result.success()
        } catch (e: Throwable) {
            AppLog.error(e, "Failed to upload map feature $featureId")
            Result.retry()
        }
    }

    /**
     * Wraps the geometry in a GeoJSON feature, uploads it to the endpoint handed out by the server
     * and returns that endpoint, or null when there is no usable geometry.
     */
    private suspend fun uploadGeometry(id: String, geometry: String?, name: String, description: String?): String? {
        if (geometry == null) {
            AppLog.error("Map feature $id has no geometry to upload")
            return null
        }
        // An adapter for Any lets Moshi read the text as plain maps and lists, with no schema.
        val adapter = moshi.adapter(Any::class.java)
        // Malformed JSON yields null here instead of throwing, so it is treated the same as
        // missing geometry.
        val parsed = try {
            adapter.fromJson(geometry)
        } catch (e: IOException) {
            null
        } catch (e: JsonDataException) {
            null
        }
        // Only a JSON object counts as geometry; for example, the text [1,2] parses to a list and
        // is rejected.
        val geometryMap = parsed as? Map<*, *>
        val featureJson = if (geometryMap == null) {
            null
        } else {
            // For name "Run A" and notes " steep ", properties is {name: "Run A", description:
            // "steep"}; for notes that are blank or null, the description key is left out.
            val properties = buildMap<String, String> {
                put("name", name)
                description?.trim()?.takeIf { it.isNotEmpty() }?.let { put("description", it) }
            }
            adapter.toJson(mapOf("type" to "Feature", "properties" to properties, "geometry" to geometryMap))
        }
        if (featureJson == null) {
            AppLog.error("Map feature $id has no geometry to upload")
            return null
        }
        val response = userLibraryService.requestUploadEndpoints(
            MapFeatureUploadEndpointsBody(id, listOf("geometry.geojson"))
        )
        val uploadUrl = response.body()?.uploadEndpoints?.get("geometry.geojson")
        // A non-2xx reply, or a reply with no endpoint for geometry.geojson, throws an
        // IOException, which the caller turns into a retry.
        if (!response.isSuccessful || uploadUrl == null) {
            throw IOException("No geometry upload endpoint for map feature $id (HTTP ${response.code()})")
        }
        // The file is PUT straight to the returned URL, with the GeoJSON media type, outside
        // userLibraryService.
        val request = Request.Builder()
            .url(uploadUrl)
            .put(featureJson.toRequestBody(geoJsonMediaType))
            .build()
        // use closes the response whether or not it succeeded.
        okHttpClient.newCall(request).execute().use { uploadResponse ->
            if (!uploadResponse.isSuccessful) {
                throw IOException("Geometry upload for map feature $id failed: HTTP ${uploadResponse.code}")
            }
        }
        // The upload URL itself is what the feature records as its geometry location.
        return uploadUrl
    }

    companion object {
        private val geoJsonMediaType = "application/geo+json".toMediaType()
    }
}
