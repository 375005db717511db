/*
 * Keeps a folder of activity photos under the app cache directory and creates it on construction.
 * The init block subscribes to the repository's photo flow; each emitted list goes through
 * PhotoCacheAction id 0 to refreshCache. refreshCache runs a JobLambda job and republishes its
 * result on photoListHolder through action id 1. Lifecycle events pass through ObservableTransform
 * with FilePredicate(5), are observed on the main scheduler, and reach PhotoCacheAction id 3
 * through ActionConsumer id 0, which starts the folder check. getPhotoFile serves one photo from
 * the folder, or first extracts it from the activity's local file.
 */
package app.photo

import librarymembers.*
import android.app.Application
import app.activity2.ActivityFacade
import app.activity2.ActivityRepository
import app.activity2.findLocalFile
import app.archive.FileOps
import app.archive.FileReadException
import app.coroutines.DispatcherProvider
import app.defaults.CredentialDefaults
import app.factory.CoroutineAsync
import app.jobs.JobLambda
import app.logging.Logger3
import app.observers.CredentialFlowCollector
import app.observers.FlowSubscriber
import app.offline.CompositeCallback
import app.operators.ObservableTransform
import app.scheduling.CoroutineDispatcher
import app.schedulers.UiSchedulers
import app.serialization.FilePredicate
import app.state.LifecycleTracker
import app.subjects.PublishSubject
import app.text.StringUtils2
import com.bumptech.glide.d_2
import java.io.File

class PhotoCache(val context: Application, val repository: ActivityFacade, lifecycleTracker: LifecycleTracker) : PhotoCacheManager {
    /**
     * Receives each list produced by a refreshCache job, through PhotoCacheAction id 1.
     */
    val photoListHolder = PublishSubject<List<*>>()
    val cacheDir = File(context.cacheDir, "ActivityPhotos")

    init {
        // The folder is created here and again before each folder check, so a folder deleted later
        // is recreated.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val photosFlow = (repository as ActivityRepository).getPhotos()
        val defaultDispatcher = DispatcherProvider.DEFAULT
        val photosObservable = d_2.g(photosFlow, CoroutineDispatcher.INSTANCE)
        photosObservable.subscribe(CredentialFlowCollector(CompositeCallback(PhotoCacheAction(this, 0), 28), CredentialDefaults.DEFAULT_ERROR, CredentialDefaults.EMPTY_ACTION))
        val events = lifecycleTracker.events
        val eventsObservable = ObservableTransform(events, CompositeCallback(FilePredicate(5), 29), 2).observeOn(UiSchedulers.main())
        eventsObservable.subscribe(CredentialFlowCollector(ActionConsumer(PhotoCacheAction(this, 3), 0), CredentialDefaults.DEFAULT_ERROR, CredentialDefaults.EMPTY_ACTION))
    }

    /**
     * The cached name is the activity id plus the image's extension; if extensionOf gives "jpg"
     * for "p.jpg", activity "a1" maps to "a1.jpg". An existing file is returned without consulting
     * gpsLogPath.
     */
    fun getPhotoFile(activityId: String, imageFilename: String, gpsLogPath: String): File? {
        val extension = StringUtils2.extensionOf(imageFilename)
        val mediaFile = File(cacheDir, activityId + "." + extension)
        if (!mediaFile.exists()) {
            val source = findLocalFile(context, gpsLogPath)
            if (source != null) {
                val entryName = source.entryName()
                val success = if (entryName != null) {
                    try {
                        FileOps.extract(source.file, mediaFile, entryName)
                    } catch (e: FileReadException) {
                        false
                    }
                } else {
                    false
                }
                // Null results when no local file is found, it has no entry name, extraction
                // returns false or it throws FileReadException; other exceptions propagate to the
                // caller.
                if (success) {
                    return mediaFile
                }
            }
            return null
        }
        return mediaFile
    }

    fun refreshCache(photos: List<*>) {
        Logger3.INSTANCE.info("Updating photo cache")
        val defaultDispatcher = DispatcherProvider.DEFAULT
        // The job runs on CoroutineDispatcher.INSTANCE, and its result reaches subscribers only
        // through action id 1, not through a return value.
        val job = CoroutineAsync.single(CoroutineDispatcher.INSTANCE, JobLambda(photos, this, null, 8))
        job.subscribe(FlowSubscriber(1, CompositeCallback(PhotoCacheAction(this, 1), 26), CredentialDefaults.DEFAULT_ERROR))
    }
}
