// Stand-in for Mapbox Maps' com.mapbox.maps.Snapshotter (Mapbox Maps is not served): it keeps a
// style and camera for an off-screen map of the given size and "renders" it as the stand-in's
// placeholder colour, with any overlay the app draws on it at the camera's projection.
package com.mapbox.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.geojson.Point

class Snapshotter @JvmOverloads constructor(
    context: Context,
    private val options: MapSnapshotOptions,
    val overlayOptions: SnapshotOverlayOptions = SnapshotOverlayOptions(false, false),
) {
    private val map = MapboxMap(MapOptions(options.pixelRatio), null).also {
        it.setSize(options.size.width.toInt(), options.size.height.toInt())
    }
    private var cancelled = false
    private var pending: SnapshotResultCallback? = null

    fun setStyleUri(styleUri: String) = map.loadStyleUri(styleUri)
    fun setStyleJson(styleJson: String) = map.loadStyleJson(styleJson)
    fun setCamera(cameraOptions: CameraOptions) = map.setCamera(cameraOptions)
    fun getCameraState(): CameraState = map.cameraState

    fun cameraForCoordinates(coordinates: List<Point>, padding: EdgeInsets, bearing: Double?, pitch: Double?): CameraOptions =
        map.cameraFor(coordinates, CameraOptions.Builder().bearing(bearing).pitch(pitch).build(), padding, null, null)

    fun setStyleListener(listener: Style.OnStyleLoaded) = map.getStyle(listener)

    fun start(overlayCallback: SnapshotOverlayCallback?, callback: SnapshotResultCallback) {
        cancelled = false
        pending = callback
        val width = options.size.width.toInt().coerceAtLeast(1)
        val height = options.size.height.toInt().coerceAtLeast(1)
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            if (cancelled) return@post
            pending = null
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(MapView.PLACEHOLDER_COLOR)
            overlayCallback?.run(SnapshotOverlay(Canvas(bitmap), width, height, map.projection()))
            callback.run(bitmap, null)
        }
    }

    fun start(callback: SnapshotCompleteCallback) {
        start(null) { bitmap, error ->
            callback.run(if (bitmap != null) ExpectedFactory.createValue(MapSnapshotResult(bitmap)) else ExpectedFactory.createError(error ?: "Snapshot failed"))
        }
    }

    fun cancel() {
        cancelled = true
    }

    fun destroy() = cancel()

    companion object {
        /** A map loading error of the snapshotter [ref] holds (if alive): its snapshot in progress fails with it. */
        @JvmStatic
        fun a(ref: java.lang.ref.WeakReference<*>, error: MapLoadingError) {
            val snapshotter = ref.get() as? Snapshotter ?: return
            val callback = snapshotter.pending ?: return
            snapshotter.cancelled = true
            snapshotter.pending = null
            callback.run(null, error.getMessage())
        }
    }
}
