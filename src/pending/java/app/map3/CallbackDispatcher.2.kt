/*
 * Routes several unrelated callback roles to one target object chosen at construction, with the
 * integer kind deciding how a generic accept call is delivered. The accept path casts the target
 * by kind, menu dismissal clears the target's current column, hides its icon and runs its action,
 * and location updates are forwarded when present. Camera changes keep a cached bearing in sync
 * and, during a scale gesture, set pitch from zoom and may drag the camera so the focal point
 * stays put. Each role assumes a specific target type, so a mismatched target throws
 * ClassCastException when that role is invoked.
 */
package app.map3

// The rest of CallbackDispatcher (issue8b, session 8), verbatim: the accept kinds no caller builds whose targets are not in the build (28, MapsSyncCallback, and the
// last branch, MapsErrorHandler) and the MenuDismissListener, CameraChangedCallback and GetLocationCallback roles (no caller hands a
// CallbackDispatcher to a menu, a camera subscription or a location request).

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import app.async.FoldListener
import app.callbacks.MenuDismissListener
import app.filter.GateStatuses
import app.filter.LiftStatuses
import app.filter.NavigationErrorHandler
import app.filter.NavigationLiveObserver
import app.filter.TrailStatuses
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import io.reactivex.functions.Consumer
import app.hillshade.SlopesMapController
import app.logbook.timeline.ResultMapper
import app.map.friends.ActivityTagSourceHolder
import app.menu.ColumnAdapters
import app.merch.MerchListener
import app.offline.MapsErrorHandler
import app.offline.MapsSyncCallback
import app.resort.search.MapSetupFunction
import app.resort.search.MultiLambda
import app.summary.StateReducer
import com.mapbox.common.location.GetLocationCallback
import com.mapbox.common.location.Location
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.gestures.gestures
import terrain.BoundActionFunction
import kotlin.math.abs
import kotlin.math.hypot

class CallbackDispatcherParked(val kind: Int, val target: Any) : MenuDismissListener, CameraChangedCallback, GetLocationCallback {
      override fun accept(t: Any) {
        // Kinds 10 to 13 all reach the same MerchListener cast, and 17, 21 and 22 share another,
        // while any kind not listed, such as 5, falls through to the MapsErrorHandler cast.
        when (kind) {
          10, 11, 12, 13 -> (target as MerchListener).invoke(t)
          17, 21, 22 -> (target as NavigationLiveObserver).invoke(t)
          18, 20 -> (target as NavigationErrorHandler).invoke(t)
          19 -> (target as MultiLambda).invoke(t)
          28 -> (target as MapsSyncCallback).invoke(t)
          else -> (target as MapsErrorHandler).invoke(t)
        }
      }


      override fun onMenuDismissed(p0: ColumnAdapters) {
        val activityPresentation = target as ActivityTagSourceHolder
        // Identity comparison, so only the exact column instance recorded as current is cleared,
        // and a dismissal of any other menu leaves icon and action untouched.
        if (activityPresentation.currentColumn === p0) {
          activityPresentation.currentColumn = null

          (activityPresentation.icon as ImageView).setVisibility(View.GONE)
          (activityPresentation.action as BoundActionFunction).invoke()
        }
      }

      // Ties pitch to zoom while scaling, keeping the pinch focal point in place on screen.
      override fun run(it: CameraChanged) {
        val controller = target as SlopesMapController
        // The last reported bearing is cached in pitchOverride, so onBearingChanged fires only
        // when the bearing actually differs.
        val bearing = it.cameraState.bearing
        if (bearing != controller.pitchOverride) {
          controller.pitchOverride = bearing
          controller.getListener().onBearingChanged(bearing)
        }
        val cs = it.cameraState
        val view = controller.buildOpacityExpression
        val map = controller.mapboxMap
        val isActive = controller.scaling && controller.scaleBarGestureState.active
        if (isActive && controller.pendingPitch == null && controller.applyMapStyle && controller.exaggerationActive && !(cs.getZoom() < 7.0)) {
          // Zoom 7 to 11 gives 0 and a pitch of 50, zoom 13.25 gives 0.5 and pitch 65, and zoom
          // 15.5 or more clamps to 1 and pitch 80.
          val exag = ((cs.getZoom() - 11.0) / 4.5).coerceIn(0.0, 1.0)
          val targetPitch = exag * 30.0 + 50.0
          // Within 0.1 degrees the camera is left alone, avoiding a setCamera on every frame once
          // the target pitch is reached.
          if (!(abs(cs.getPitch() - targetPitch) <= 0.1)) {
            val scaleDetector = view.gestures.getGesturesManager().standardScaleGestureDetector
            val focalPoint = scaleDetector.focalPoint
            val anchorPx = ScreenCoordinate(focalPoint.x.toDouble(), focalPoint.y.toDouble())
            // The map coordinate under the pinch focal point is captured before pitching, because
            // a pitch change moves that coordinate on screen.
            val anchorWorld = map.coordinateForPixel(anchorPx)
            map.setCamera(CameraOptions.Builder().pitch(targetPitch).build())
            if (scaleDetector.isInProgress) {
              val after = map.pixelForCoordinate(anchorWorld)
              val onScreen = after.x >= 0.0 && after.x <= view.width.toDouble() && after.y >= 0.0 && after.y <= view.height.toDouble()
              val res = controller.applyVisibility.resources
              // Unit 1 is density-independent pixels, so 20dp becomes 60 pixels on a density-3
              // screen.
              val snapPx = TypedValue.applyDimension(1, 20.0f, res.getDisplayMetrics())
              // Only a small drift is dragged back under the finger; anchors that moved off screen
              // or by 20dp or more are left where the pitch put them.
              if (onScreen && hypot(after.x - anchorPx.x, after.y - anchorPx.y) < snapPx) {
                map.setCamera(map.cameraForDrag(after, anchorPx))
              }
            }
          }
        }
        // Runs on every camera change, whether or not any pitch adjustment happened.
        controller.getListener().onCameraIdle()
      }

      override fun run(it: Location?) {
        val listener = target as FoldListener
        // A null location result is ignored rather than forwarded.
        if (it != null) {
          listener.onLocationChanged(it)
        }
      }
}
