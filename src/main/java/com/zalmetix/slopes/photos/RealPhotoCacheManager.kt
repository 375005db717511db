/*
 * Keeps a directory of activity photos under the app's cache dir, one file per activity id,
 * unpacked from each activity's backing source. Refreshes start from two places set up at
 * construction: every emission of the activity flow, and each switch to the foreground when the
 * directory holds only dot-named entries. Both paths end in unpackPhotos on the IO dispatcher, and
 * its list of unpacked ids is pushed to subscribers of getUpdates. get serves single lookups
 * synchronously, returning the cached file or unpacking it first.
 */
package com.zalmetix.slopes.photos

import android.content.Context
import com.zalmetix.slopes.data.ActivityFacade
import com.zalmetix.slopes.data.backingSource
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.lifecycle.LifecycleTracker
import com.zalmetix.slopes.util.ignoreResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber
import java.io.File

class RealPhotoCacheManager(
    private val context: Context,
    private val activityFacade: ActivityFacade,
    lifecycleTracker: LifecycleTracker
) : PhotoCacheManager {

    /**
     * Hot subject with no replay, so a subscriber only sees refreshes emitted after it subscribes.
     */
    private val updates: PublishSubject<List<String>> = PublishSubject.create()

    private val cacheDir: File = File(context.cacheDir, "ActivityPhotos")

    override fun getUpdates(): PublishSubject<List<String>> = updates

    init {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        // Each emission of the activity flow, collected on IO, triggers a full unpack of the
        // emitted list.
        activityFacade.getAllAsFlow()
            .asObservable(Dispatchers.IO)
            .subscribe { updateFiles(it) }
            .ignoreResult()

        // Only foreground transitions matter here; the directory check itself runs on IO inside
        // enteredForeground.
        lifecycleTracker.state
            .filter { it == LifecycleTracker.State.FOREGROUND }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { enteredForeground() }
            .ignoreResult()
    }

    override fun get(activityId: String, imageFilename: String, gpsLogPath: String): File? {
        // A name without a dot keeps its whole text as the extension, so "IMG_1.jpg" for id "a7"
        // gives "a7.jpg" but "photo" gives "a7.photo".
        val extension = imageFilename.substringAfterLast(".")
        val activityImage = File(cacheDir, "$activityId.$extension")
        if (activityImage.exists()) return activityImage

        val backingSource = backingSource(context, gpsLogPath)
        // Falls through to null when gpsLogPath yields no backing source or the unpack reports
        // failure.
        if (backingSource?.unpackImageData(activityImage) == true) {
            return activityImage
        }

        return null
    }

    /**
     * Loads every activity itself, since the foreground path has no flow emission to hand over.
     */
    private fun updateFiles() {
        rxSingle(Dispatchers.IO) { activityFacade.getAll() }
            .subscribe { activities -> updateFiles(activities) }
            .ignoreResult()
    }

    private fun updateFiles(activities: List<Activity>) {
        Timber.i("Updating photo cache")
        // The emitted list holds the ids whose photos were unpacked, not Activity objects.
        rxSingle(Dispatchers.IO) { unpackPhotos(context, cacheDir, activities) }
        .subscribe { activities -> getUpdates().onNext(activities) }
        .ignoreResult()
    }

    private fun enteredForeground() {
        // Rebuild the cache when the directory holds nothing but hidden files
        rxSingle(Dispatchers.IO) {
            var beenHere = false

            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }

            val files = cacheDir.listFiles()

            // A null listing keeps the flag false, while an empty directory leaves it true and so
            // also triggers a rebuild.
            if (files != null) {
                beenHere = true

                for (file in files) {
                    if (!file.name.startsWith(".")) {
                        beenHere = false
                        break
                    }
                }
            }

            beenHere
        }
        .subscribe(
            { beenHere ->
                if (beenHere) updateFiles()
            },
            {
                Timber.w(it, "Something went wrong withh photo cache")
            }
        )
        .ignoreResult()
    }

    companion object {
        /**
         * Unpacks the photo each of [activities] records from its backing source into [cacheDir] as
         * "<id>.<extension>"; the ids unpacked (the photo cache's refresh, also ActivityPhotoCache's).
         */
        fun unpackPhotos(context: Context, cacheDir: File, activities: List<Activity>): List<String> {
            val updatedActivities = mutableListOf<String>()

            activities.forEach { activity ->
                val backingSource = activity.backingSource(context)
                val imageFilename = activity.image_filename

                // Unpacks only when the record's image name matches the one its backing source
                // holds; otherwise the activity is left out of the result.
                if (backingSource != null && imageFilename != null &&
                        backingSource.imageFileName == imageFilename) {
                    val ext = imageFilename.substringAfterLast(".")
                    val file = File(cacheDir, "${activity.id}.$ext")
                    val result = backingSource.unpackImageData(file)

                    if (result) {
                        updatedActivities += activity.id
                    }
                }
            }

            return updatedActivities
        }
    }
}
