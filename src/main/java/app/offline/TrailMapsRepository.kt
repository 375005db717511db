/*
 * Keeps trail map files in the app's TrailMaps directory and stores their cache index and state as
 * JSON in private shared preferences, reloading both at construction. Both properties are
 * delegated to TrailMapsPrefsObserver, so every assignment is written straight back to
 * preferences. deleteResortMaps removes a resort's files, drops its cache entry through that
 * delegate, and then calls mapsSubject.onNext with Updated.
 */
package app.offline

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.sync.Downloader
import com.zalmetix.slopes.data.TrailMapsCache
import com.zalmetix.slopes.data.TrailMapsState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.File

class TrailMapsRepository(
    application: Application,
    moshi: Moshi,
    val resortRepository: Downloader,
) {

    val trailMapsDir: File = File(application.filesDir, "TrailMaps")

    init {
        // A failed mkdirs is only reported, and construction continues.
        if (!trailMapsDir.exists() && !trailMapsDir.mkdirs()) {
            Ze.d_2.a.l("Failed to create trail maps directory")
        }
    }

    val prefs: SharedPreferences =
        application.getSharedPreferences(application.packageName + ".PAPER_TRAIL_MAPS", Context.MODE_PRIVATE)

    val cacheAdapter: JsonAdapter<TrailMapsCache> = moshi.adapter(TrailMapsCache::class.java)

    /**
     * The initial value is parsed from stored JSON, so prefs and cacheAdapter must be declared
     * above, since properties initialize in source order; a missing key gives null.
     */
    var trailMapsCache: TrailMapsCache? by TrailMapsPrefsObserver(
        prefs.getString("KEY_TRAIL_MAPS_CACHE", null)?.let { cacheAdapter.fromJson(it) },
        this,
        0,
    )

    /**
     * Declared before trailMapsState for the same ordering reason; the observer also uses it on
     * each write.
     */
    val stateAdapter: JsonAdapter<TrailMapsState> = moshi.adapter(TrailMapsState::class.java)

    var trailMapsState: TrailMapsState? by TrailMapsPrefsObserver(
        prefs.getString("KEY_TRAIL_MAPS_STATE", null)?.let { stateAdapter.fromJson(it) },
        this,
        1,
    )

    /**
     * Typed with app.offline.TrailMapsState, a different type from the imported TrailMapsState
     * kept in preferences.
     */
    val mapsSubject = pb.d_2<app.offline.TrailMapsState>()

    fun deleteResortMaps(resortId: String) {
        val existing = trailMapsCache
        // Null when there is no cache or no entry for this resort; in that case no files are
        // touched.
        val updatedValues = existing?.values?.get(resortId)
        if (updatedValues != null) {
            updatedValues.forEach { (_, value) ->
                val file = File(trailMapsDir, value.filename)
                if (file.exists() && !file.delete()) {
                    Ze.d_2.a.b("Failed to delete trail map file: ${file.absolutePath}")
                }
            }
        }

        // With no cache, an empty one is created, so after this call trailMapsCache is never null.
        // An absent resort id still causes a rewrite.
        val updatedState = trailMapsCache ?: TrailMapsCache(emptyMap())
        // Assigning a copy goes through the delegate, which saves the new JSON; for example,
        // entries {r1, r2} minus r1 store {r2}.
        trailMapsCache = updatedState.copy(
            values = updatedState.values.toMutableMap().apply { remove(resortId) }
        )
        // Runs after the cache is reassigned, so anything reacting to it reads the updated cache.
        mapsSubject.onNext(app.offline.TrailMapsState.Updated)
    }
}
