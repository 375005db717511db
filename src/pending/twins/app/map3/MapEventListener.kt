/*
 * Reacts to three Mapbox map events for the presenter. A camera change dismisses the tap menu,
 * clears the dropped pin and debounces the layout runnable. After each rendered frame, a pending
 * camera is applied once the map has reached it and terrain elevation at its center is known, and
 * a stale or missed pending camera is dropped. A style load counts loads, refreshes the
 * controllers and records the placement of the resort layers.
 */
package app.map3

import app.callbacks.MenuPopup
import app.map.style.LayerPlacement
import app.map.util.findLayer
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.RenderFrameFinished
import com.mapbox.maps.RenderFrameFinishedCallback
import com.mapbox.maps.StyleLoaded
import com.mapbox.maps.StyleLoadedCallback
import kotlin.math.abs

class MapEventListener(val host: MapHostPresenter) : CameraChangedCallback, RenderFrameFinishedCallback, StyleLoadedCallback {
      override fun run(it: CameraChanged) {
        val menu = host.tapMenu
        (menu.popup as MenuPopup?)?.dismiss()
        menu.popup = null
        host.droppedPinController.clear()
        val handler = host.mainHandler
        val runnable = host.layoutRunnable
        // Removing before posting restarts the 150 ms delay on every camera change, so
        // layoutRunnable runs only after the camera has been still that long.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 150L)
      }

      // Applies the pending camera once the map has settled on it and terrain elevation is available.
      override fun run(it: RenderFrameFinished) {
        val task = host.deferredCameraMove
        val handler = host.mainHandler
        val pending = host.pendingOptions
        val map = host.mapboxMap
        // A pending camera whose pendingMoveId differs from cameraRequestId is discarded;
        // NavigationListener bumps cameraRequestId on every screen change.
        if (pending == null || host.pendingMoveId != host.cameraRequestId) {
          if (host.pendingOptions != null) {
            handler.removeCallbacks(task)
            host.pendingOptions = null
            host.terrainHintShown = false
            host.scheduleRedraw()
          }
          return
        }
        val target = pending.center
        if (target == null) {
          if (host.pendingOptions != null) {
            handler.removeCallbacks(task)
            host.pendingOptions = null
            host.terrainHintShown = false
            host.scheduleRedraw()
          }
          return
        }
        val cs = map.cameraState
        // Wraps the bearing difference into [-180, 180): a current bearing of 359 and a pending
        // bearing of 1 give (358 + 540) % 360 - 180 = -2. A null pending bearing gives 0.
        val bearingDelta = ((cs.getBearing() - (pending.getBearing() ?: cs.getBearing())) % 360.0 + 540.0) % 360.0 - 180.0
        // A null pending zoom, pitch or bearing counts as reached; the center must match within
        // 1e-6 degrees, zoom within 0.01, and pitch and bearing within 0.1.
        val reached = abs(cs.getCenter().latitude() - target.latitude()) < 1.0E-6 && abs(cs.getCenter().longitude() - target.longitude()) < 1.0E-6 && abs(cs.getZoom() - (pending.getZoom() ?: cs.getZoom())) < 0.01 && abs(cs.getPitch() - (pending.getPitch() ?: cs.getPitch())) < 0.1 && abs(bearingDelta) < 0.1
        // A camera that has not arrived cancels the pending move instead of waiting for a later
        // frame.
        if (!reached) {
          if (host.pendingOptions != null) {
            handler.removeCallbacks(task)
            host.pendingOptions = null
            host.terrainHintShown = false
            host.scheduleRedraw()
          }
          return
        }
        val center = pending.getCenter() ?: return
        // With no elevation at the center yet, pendingOptions stays set, so the next rendered
        // frame tries again.
        if (map.getElevation(center) == null) {
          return
        }
        map.setCamera(pending)
        // pendingOptions is read again after setCamera, and the cleanup and redraw run only if it
        // is still set.
        if (host.pendingOptions == null) {
          return
        }
        handler.removeCallbacks(task)
        host.pendingOptions = null
        host.terrainHintShown = false
        host.scheduleRedraw()
      }

      override fun run(it: StyleLoaded) {
        // layerCount counts style loads; count == 1 tells the annotation controller that this is
        // the first load.
        val count = host.layerCount + 1
        host.layerCount = count
        host.styleReady = true
        host.annotationController.setStyleLoaded(count == 1)
        host.activityController.publish()
        host.mapTouchController.refresh()
        host.userContentController.refresh()
        val layerIds = listOf("Resort dots", "Resort text")
        val resolved = ArrayList<Pair<String, LayerPlacement>>()
        for (layerId in layerIds) {
          val styleRef = host.mapboxMap.style
          val dumpRef = if (styleRef != null) findLayer(styleRef, layerId) else null
          // A layer without its own placement gets LayerPlacement.DEFAULT; a layer missing from
          // the style is left out of styleLayers.
          val entry = if (dumpRef != null) Pair(layerId, dumpRef.placement() ?: LayerPlacement.DEFAULT) else null
          if (entry != null) {
            resolved.add(entry)
          }
        }
        host.styleLayers = resolved.toMap()
        host.updateLayers()
        host.scheduleRedraw()
      }

}
