/*
 * Handles Mapbox map loading errors by kind: kind 0 logs style failures with the presenter's
 * current style, and other kinds hand the error on with a weak-reference target.
 */
package app.map3

import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorCallback
import com.mapbox.maps.MapLoadingErrorType
import com.mapbox.maps.Snapshotter
import logging.AppLog
import java.lang.ref.WeakReference

class MapLoadingErrorHandler(val kind: Int, val target: Any) : MapLoadingErrorCallback {
      override fun run(e: MapLoadingError) {
        when (kind) {
          0 -> {
            val host = target as MapHostPresenter
            // Kind 0 ignores every error type except STYLE.
            if (e.getType() == MapLoadingErrorType.STYLE) {
              AppLog.log.report("Map style failed to load (%s): %s", host.currentStyle, e.getMessage())
            }
          }

          else -> Snapshotter.a(target as WeakReference<*>, e)
        }
      }

}
