/*
 * Collects the device's photos and videos taken within the overall time range of the user's
 * recorded activities and publishes them through a BehaviorSubject. The init block subscribes to
 * several triggers: pending sync work counts, bulk import progress, the app returning to the
 * foreground, and photo-related setting changes. Each trigger calls requestPhotos, which does
 * nothing while work is pending, an import is running or media permission is missing. Otherwise it
 * reads the activity count and time range on an IO thread, then either queries MediaStore again or
 * reuses a JSON cache kept in SharedPreferences. The result is merged by URI into the published
 * list.
 */
package com.zalmetix.slopes.photos

import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.provider.MediaStore

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.edit
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map

import com.zalmetix.slopes.SlopesSettings
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.importing.BulkImporter
import com.zalmetix.slopes.lifecycle.LifecycleTracker
import com.zalmetix.slopes.sync.SyncManager
import com.zalmetix.slopes.ui.util.hasMediaPermission
import com.zalmetix.slopes.util.ignoreResult
import com.zalmetix.slopes.util.preciseSeconds
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.subjects.BehaviorSubject

import java.time.Duration
import java.time.Instant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

import timber.log.Timber

class RealPhotosManager(
    private val context: Context,
    slopesSettings: SlopesSettings,
    private val activityQueries: ActivityQueries,
    moshi: Moshi,
    syncManager: SyncManager,
    bulkImporter: BulkImporter,
    lifecycleTracker: LifecycleTracker,
) : PhotosManager {

    /**
     * Replays the latest merged list to each new subscriber and holds no value until the first
     * updatePhotos call.
     */
    override val photos: BehaviorSubject<List<LocalMedia>> = BehaviorSubject.create()

    /**
     * Starts at 1 so requestPhotos returns early until both sync LiveData sources report real
     * counts.
     */
    private var unfinishedWorkCount: Int = 1
    private var isBulkImporting: Boolean = false

    private val sharedPreferences = context.getSharedPreferences(
        context.packageName + ".PHOTOS_MANAGER",
        Context.MODE_PRIVATE
    )

    private val photosAdapter =
        moshi.adapter<List<LocalMedia>>(
            Types.newParameterizedType(
                List::class.java,
                LocalMedia::class.java
            )
        )

    init {
        val remoteCount = syncManager.getUnfinishedRemoteCreateWork().map { it.size }
        val localCount = syncManager.getUnfinishedLocalCreateWork().map { it.size }

        val combinedLiveData = MediatorLiveData<Pair<Int?, Int?>>()
        combinedLiveData.addSource(remoteCount) { combinedLiveData.value = it to localCount.value }
        combinedLiveData.addSource(localCount) { combinedLiveData.value = remoteCount.value to it }
        // A source that has not emitted yet is null and counts as 1, keeping the gate closed. For
        // example, remote 0 and local null gives 1, so fetching waits until local also reports 0.
        combinedLiveData.observeForever { (remote, local) ->
            unfinishedWorkCount = (remote ?: 1) + (local ?: 1)
            requestPhotos()
        }

        bulkImporter.inProgressObservable
            .subscribe(
                {
                    // The flag is stored before requestPhotos runs so the gate sees the new value,
                    // and an emission of false is what lets a fetch start once the import ends.
                    isBulkImporting = it
                    requestPhotos()
                },
                {
                    Timber.e(it, "Error observing bulk importer progress")
                }
            )
            .ignoreResult()

        lifecycleTracker.state
            .filter { it == LifecycleTracker.State.FOREGROUND }
            .subscribe {
                // Each return to the foreground re-runs the gate, and canFetch then decides
                // between a real query and the cached list.
                requestPhotos()
            }
            .ignoreResult()

        slopesSettings.changes
            .subscribe { changedPrefKey ->
                when (changedPrefKey) {
                    "pref_show_photos_on_maps",
                    "pref_show_photos" -> {
                        // Forcing bypasses the count and age checks, so a changed photo setting
                        // always re-queries MediaStore instead of reusing the cache.
                        requestPhotos(true)
                    }
                    else -> {}
                }
            }
            .ignoreResult()

        // Clear all google photos preferences
        with(context.getSharedPreferences(context.packageName + ".GOOGLE_PHOTOS_MANAGER", Context.MODE_PRIVATE).edit()) {
            clear()
            apply()
        }
    }

    /**
     * The default of 0 means that once any activities exist, the first check sees a changed count
     * and fetches.
     */
    private var lastFetchedActivityCount: Long
        get() = sharedPreferences.getLong(KEY_LAST_FETCHED_ACTIVITY_COUNT, 0)
        set(value) {
            sharedPreferences.edit {
                putLong(KEY_LAST_FETCHED_ACTIVITY_COUNT, value)
            }
        }

    /**
     * Stored as whole epoch seconds, and the default of 0 is the epoch, so on a first run the
     * one-hour age test always passes.
     */
    private var lastFetchTime: Instant
        get() = Instant.ofEpochSecond(sharedPreferences.getLong(KEY_LAST_FETCHED_TIME, 0))
        set(value) {
            sharedPreferences.edit {
                putLong(KEY_LAST_FETCHED_TIME, value.epochSecond)
            }
        }

    /**
     * Each read parses the whole JSON string, and a missing key or a null parse result both yield
     * an empty list.
     */
    private var photosCache: List<LocalMedia>
        get() {
            val serializedValue = sharedPreferences.getString(KEY_CACHED_PHOTOS, null)
            return if (serializedValue != null) {
                photosAdapter.fromJson(serializedValue) ?: emptyList()
            } else {
                emptyList()
            }
        }
        set(value) {
            sharedPreferences.edit {
                putString(KEY_CACHED_PHOTOS, photosAdapter.toJson(value))
            }
        }

    override fun getPermissions(): Array<String> {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arrayOf(
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.READ_MEDIA_VIDEO
                )
            }

            else -> {
                arrayOf(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }
    }

    override fun requestPermissions(resultLauncher: ActivityResultLauncher<Array<String>>) {
        // No dialog is launched when access is already granted.
        if (hasPermission()) {
            return
        }

        resultLauncher.launch(getPermissions())
    }

    /**
     * Reads the result map of a permission request, where an absent key counts as denied. Elvis
     * binds tighter than &&, so on Tiramisu and later both the image and the video permission must
     * be true.
     */
    override fun hasPermission(permissions: Map<String, Boolean>): Boolean {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                permissions[android.Manifest.permission.READ_MEDIA_IMAGES] ?: false
                        && permissions[android.Manifest.permission.READ_MEDIA_VIDEO] ?: false
            }

            else -> {
                permissions[android.Manifest.permission.READ_EXTERNAL_STORAGE] ?: false
            }
        }
    }

    override fun hasPermission(): Boolean {
        return context.hasMediaPermission
    }

    private fun requestPhotos(force: Boolean = false) {
        // Pending sync work, an import in progress, or missing media permission all stop the fetch
        // before any database or MediaStore work starts.
        if (unfinishedWorkCount > 0 || isBulkImporting || !hasPermission()) {
            // Wait until pending sync work and the bulk import have finished
            return
        }

        rxSingle(Dispatchers.IO) {
            val totalActivities = activityQueries.selectCount().executeAsOne()
            // With no activities both bounds are null, so the range falls back to the epoch
            // through now.
            val (startTime, endTime) = activityQueries.selectOverallTimeRange()
                .executeAsOne()
                .let { (it.component1() ?: Instant.EPOCH) to (it.component2() ?: Instant.now()) }
            // A fetch is allowed when forced, when the activity count changed, or when more than
            // 3600 seconds have passed. For example, a last fetch 30 minutes ago with an unchanged
            // count of 12 gives false, and the cached photos are published instead.
            val canFetch = force
                    || totalActivities != lastFetchedActivityCount
                    || Duration.between(
                lastFetchTime,
                Instant.now()
            ).preciseSeconds > 60 * 60

            // The cache is read here so its JSON parsing also runs on the IO dispatcher.
            FetchInfo(
                totalActivities,
                startTime,
                endTime,
                canFetch,
                photosCache
            )
        }.subscribe(
            { info ->
                if (info.canFetch) {
                    // A second IO single queries MediaStore. On success the bookkeeping is
                    // persisted first and the result is then published, while on failure nothing
                    // is stored and the published list stays as it was.
                    rxSingle(Dispatchers.IO) {
                        fetchMedia(
                            info.startTime,
                            info.endTime
                        )
                    }
                        .subscribe(
                            { photos ->
                                setFetchValues(
                                    fetchTime = Instant.now(),
                                    activityCount = info.totalActivities,
                                    photos = photos
                                )
                                updatePhotos(photos)
                            },
                            {
                                Timber.e(it, "Error fetching photos")
                            }
                        )
                        .ignoreResult()
                } else {
                    updatePhotos(info.cachedPhotos)
                }
            },
            {
                Timber.e(it, "Error getting fetch info")
            }
        )
            .ignoreResult()
    }

    /**
     * Each assignment goes through its own property setter, so these are three separate preference
     * edits rather than one.
     */
    private fun setFetchValues(
        fetchTime: Instant,
        activityCount: Long,
        photos: List<LocalMedia>,
    ) {
        lastFetchedActivityCount = activityCount
        lastFetchTime = fetchTime
        photosCache = photos
    }

    /**
     * Callbacks from different fetches can finish on different threads, so this serializes the
     * read-modify-write of photos.value.
     */
    @Synchronized
    private fun updatePhotos(newPhotos: List<LocalMedia>) {
        // Entries with a URI in the new list are replaced and all other old entries are kept. For
        // example, old [a, b] and new [b', c], where b' shares b's URI, gives [a, b', c].
        val newPhotoUriStrings = newPhotos.map { it.uriString }
        val oldPhotos = photos.value ?: emptyList()
        val update = oldPhotos
            .filterNot { newPhotoUriStrings.contains(it.uriString) } + newPhotos
        photos.onNext(update)
    }

    fun fetchMedia(
        startTime: Instant,
        endTime: Instant,
    ): List<LocalMedia> {
        // The combined list is images followed by videos, and because sortedBy is stable, an image
        // and a video with equal timestamps keep the image first.
        return (getImages(startTime, endTime) + getVideo(startTime, endTime))
            .sortedBy { it.timestamp }
    }

    private fun getImages(
        startTime: Instant,
        endTime: Instant,
    ): List<LocalMedia> {
        val collection =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The same collection URI is used later with ContentUris.withAppendedId, so each
                // item URI matches the volume that was queried.
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            "inferred_date"
        )

        // Both bounds are inclusive, and the arguments are epoch milliseconds passed as strings,
        // matching how the column is read back with ofEpochMilli.
        val selection =
            "inferred_date >= ? AND inferred_date <= ?"
        val selectionArgs = arrayOf(
            startTime.toEpochMilli().toString(),
            endTime.toEpochMilli().toString()
        )
        val sortOrder = "inferred_date ASC"

        // A null cursor skips the block and falls through to the empty list, while use closes the
        // cursor even if a column lookup throws.
        context.contentResolver.query(
            collection,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val dateColumn =
                cursor.getColumnIndexOrThrow("inferred_date")

            val result = mutableListOf<LocalMedia>()

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val contentUri = ContentUris.withAppendedId(collection, id)
                val date = cursor.getLong(dateColumn)

                // Images are built with false as the third argument and videos with true.
                result += LocalMedia(contentUri.toString(), Instant.ofEpochMilli(date), false)
            }
            return result
        }

        return emptyList()
    }


    /**
     * Works like getImages but against the video collection, and its items carry true as the third
     * LocalMedia argument.
     */
    private fun getVideo(
        startTime: Instant,
        endTime: Instant,
    ): List<LocalMedia> {
        val collection =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }

        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            "inferred_date"
        )

        val selection =
            "inferred_date >= ? AND inferred_date <= ?"
        val selectionArgs = arrayOf(
            startTime.toEpochMilli().toString(),
            endTime.toEpochMilli().toString()
        )
        val sortOrder = "inferred_date ASC"


        context.contentResolver.query(
            collection,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val dateColumn =
                cursor.getColumnIndexOrThrow("inferred_date")

            val result = mutableListOf<LocalMedia>()

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val contentUri = ContentUris.withAppendedId(collection, id)
                val date = cursor.getLong(dateColumn)

                result += LocalMedia(contentUri.toString(), Instant.ofEpochMilli(date), true)
            }
            return result
        }

        return emptyList()
    }

    /**
     * Carries the values gathered in the first IO step to the subscriber, which decides between a
     * fresh query and the cached list.
     */
    data class FetchInfo(
        val totalActivities: Long,
        val startTime: Instant,
        val endTime: Instant,
        val canFetch: Boolean,
        val cachedPhotos: List<LocalMedia>,
    )

    /**
     * Keys within the ".PHOTOS_MANAGER" preferences file that back the three persisted properties.
     */
    companion object {
        private const val KEY_LAST_FETCHED_ACTIVITY_COUNT = "last_fetched_activity_count"
        private const val KEY_LAST_FETCHED_TIME = "last_fetched_time"
        private const val KEY_CACHED_PHOTOS = "last_cached_photos"
    }
}
