/*
 * Keeps activity photos as files in a cache folder and rebuilds that cache when activities or the
 * app lifecycle change. The constructor subscribes to the repository's activity stream on the IO
 * dispatcher and to a transformed lifecycle stream on the main thread, and both feed
 * PhotoCacheCallback. Activity lists go to refreshPhotos, whose GeoImportTask result a mode 1
 * callback pushes onto updates. resolvePhotoFile fills the cache on demand by pulling a photo out
 * of an archived GPS log.
 */
package app.photos

import android.app.Application

import app.activity.ActivityFacade
import app.activity.ActivityRepository
import app.beacon2.BeaconSchedulers
import app.download.ArchiveUtils
import app.guide.GeoImportTask
import app.lifecycle.LifecycleTracker
import app.map4.MapStyleFunction
import app.offline.CallbackAdapter
import app.util.ui.AppUtils
import extraction.EntryExtractor
import org.zeroturnaround.zip.ZipException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asObservable
import logging.AppLog
import observers.CallbackPair
import observers.CallbackSubscriber as Subscription
import operators.FunctionObservable
import java.io.File

class ActivityPhotoCache(
  val application: Application,
  val repository: ActivityFacade,
  lifecycle: LifecycleTracker,
) : FileStore {
  /**
   * Sits under the application cache directory; the init block and the mode 3 callback create it
   * again when it is missing.
   */
  val photoDir = File(application.cacheDir, "ActivityPhotos")

  /**
   * A PublishSubject keeps no replay, so a subscriber sees only refreshes that happen after it
   * subscribes.
   */
  val updates = PublishSubject.create<List<*>>()

  init {
    if (!photoDir.exists()) {
      photoDir.mkdirs()
    }

    (repository as ActivityRepository).observeActivities()
      .asObservable(Dispatchers.IO)
      .subscribe(Subscription(CallbackAdapter(19, PhotoCacheCallback(this, 0)), BeaconSchedulers.errorHandler, BeaconSchedulers.completeAction))

    // Lifecycle states reach the mode 3 callback, which checks the folder, only after passing
    // through FunctionObservable.
    FunctionObservable(lifecycle.state, CallbackAdapter(20, MapStyleFunction(17)), 2)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(Subscription(CallbackAdapter(21, PhotoCacheCallback(this, 3)), BeaconSchedulers.errorHandler, BeaconSchedulers.completeAction))
  }

  override fun resolvePhotoFile(
    activityId: String,
    imageFilename: String,
    gpsLogPath: String,
  ): File? {
    // Example: "IMG_01.jpg" gives "jpg", so activity "a7" is cached as "a7.jpg"; a name with no
    // dot is used whole, because substringAfterLast returns the full string when there is no '.'.
    val nameExtension = imageFilename.substringAfterLast('.')
    val cachedFile = File(photoDir, "$activityId.$nameExtension")
    // On a miss, null comes back when the archive is not found, when it has no entry name, or when
    // extraction fails or throws ZipException.
    if (!cachedFile.exists()) {
      val oldGpsLog = ArchiveUtils.getFileByName(application, gpsLogPath)
      if (oldGpsLog != null) {
        val entryName = oldGpsLog.readTextEntry()
        // Copies the photo out of the archive into the cache file.
        val extracted =
          if (entryName != null) {
            try {
              EntryExtractor.extract(oldGpsLog.source, cachedFile, entryName)
            } catch (e: ZipException) {
              false
            }
          } else {
            false
          }
        if (extracted) {
          return cachedFile
        }
      }
      return null
    }
    // A cache hit is returned as it is, without checking it against the archive.
    return cachedFile
  }

  fun refreshPhotos(list: List<*>) {
    AppLog.log.info("Updating photo cache")
    AppUtils.createScope(Dispatchers.IO, GeoImportTask(list, this, null, 28)).subscribe(CallbackPair(1, CallbackAdapter(17, PhotoCacheCallback(this, 1)), BeaconSchedulers.errorHandler))
  }
}
