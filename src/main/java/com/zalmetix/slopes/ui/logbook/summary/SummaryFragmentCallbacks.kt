/*
 * Adapts map state events for the summary screen: style, zoom, ready, camera-idle, load-failure
 * and visibility events pass straight to the MapControls delegate, while a location change opens
 * the fragment's timeline instead. Source and camera changes are dropped, and every coordinate tap
 * returns false.
 */
package com.zalmetix.slopes.ui.logbook.summary

import app.hillshade.MapStateListener
import app.map.MapControls
import app.map.MapSpot
import com.zalmetix.slopes.location.LocationCoordinate2D

class SummaryFragmentCallbacks(
    private val delegate: MapControls,
    private val fragment: SummaryFragment
) : MapStateListener {
    override fun onStyleChanged(styleLoaded: Boolean) {
        delegate.onStyleChanged(styleLoaded)
    }

    override fun onSourceChanged(id: String?, type: String) = Unit

    override fun onZoomChanged(zoom: Double) {
        delegate.onZoomChanged(zoom)
    }

    override fun onReady() = delegate.onReady()

    override fun onLocationChanged(coordinate: LocationCoordinate2D?) {
        // The coordinate itself is ignored, including null.
        fragment.openTimeline()
    }

    override fun onCameraIdle() = delegate.onCameraIdle()

    override fun onCameraChanged(spot: MapSpot?) = Unit

    override fun onLoadFailed() = delegate.onLoadFailed()

    override fun onVisibilityChanged(visible: Boolean) = delegate.onVisibilityChanged(visible)

    override fun onCoordinateTapped(coordinate: LocationCoordinate2D?, name: String?): Boolean = false
}
