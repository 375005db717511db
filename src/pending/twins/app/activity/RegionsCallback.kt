/*
 * Serves both Mapbox list callbacks and picks the behaviour by kind. Kind 0 resumes with the tile
 * region list, and other kinds resume with the style pack URIs. Errors are only logged and still
 * resume with success, so callers cannot tell a failure from an empty result.
 */
package app.activity

import app.log.AppLog
import com.mapbox.bindgen.Expected
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileRegionsCallback
import com.mapbox.maps.StylePack
import com.mapbox.maps.StylePacksCallback
import kotlin.coroutines.Continuation

class RegionsCallback(private val continuation: Continuation<Any?>, private val kind: Int) : TileRegionsCallback, StylePacksCallback {
    override fun run(value: Expected<*, *>) {
        when (kind) {
            0 -> {
                if (value.isError) {
                    AppLog.log("Failed to get all tile regions: ${(value.error as TileRegionError?)?.message}")
                }
                // On error value is null, so the elvis operator substitutes an empty list.
                continuation.resumeWith(Result.success(value.value as List<*>? ?: emptyList<Any>()))
            }
            else -> {
                // Errors are logged here, giving an empty list of style URIs.
                if (value.isError) {
                    AppLog.log("Failed to get all style packs: ${value.error}")
                }
                val packs = value.value as List<StylePack>? ?: emptyList<StylePack>()
                // Only each pack's styleURI is returned, not the StylePack objects.
                continuation.resumeWith(Result.success(packs.map { it.styleURI }))

            }
        }
    }
}
