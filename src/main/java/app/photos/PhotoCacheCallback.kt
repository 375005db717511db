/*
 * Runs one step of the photo cache, picked by mode: modes 0 and 2 refresh photos from an activity
 * list, and mode 1 publishes a refreshed list. Mode 3 checks the folder after a lifecycle event,
 * and any other mode reloads all activities when given true. The modes chain, since mode 3 hands
 * its result to mode 4 and mode 4 hands its list to mode 2.
 */
package app.photos

import app.activity.ActivityRepository
import app.beacon2.BeaconSchedulers
import app.lifecycle.LifecycleEvent
import app.map4.MapStyleFunction
import app.offline.CallbackAdapter
import app.util.ui.AppUtils
import kotlinx.coroutines.Dispatchers
import observers.CallbackPair

// One callback class for several photo cache steps, picked by mode.
class PhotoCacheCallback(
  private val cache: ActivityPhotoCache,
  private val mode: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (mode) {
      0 -> {
        cache.refreshPhotos(p1 as List<*>)
      }
      1 -> {
        cache.updates.onNext(p1 as List<*>)
      }
      2 -> {
        cache.refreshPhotos(p1 as List<*>)
      }
      3 -> {
        val event = p1 as LifecycleEvent
        // Emits true when the cache folder holds nothing but hidden files.
        AppUtils.createScope(Dispatchers.IO) {
          val dir = cache.photoDir
          if (!dir.exists()) {
            dir.mkdirs()
          }
          // listFiles returns null on an I/O error, which counts as not empty here; for an empty
          // folder all() is true, so the check emits true.
          val files = dir.listFiles()
          files != null && files.all { it.name.startsWith(".") }
        }
          .subscribe(CallbackPair(1, CallbackAdapter(22, PhotoCacheCallback(cache, 4)), CallbackAdapter(23, MapStyleFunction(18))))
      }
      else -> {
        // On false nothing is loaded.
        val isActive = p1 as Boolean
        if (isActive) {
          AppUtils.createScope(Dispatchers.IO) {
            (cache.repository as ActivityRepository).activityQueries.selectAll().executeAsList()
          }
            .subscribe(CallbackPair(1, CallbackAdapter(18, PhotoCacheCallback(cache, 2)), BeaconSchedulers.errorHandler))
        }
      }
    }
    // Every mode returns Unit, so callers get no value back.
    return Unit
  }
}
