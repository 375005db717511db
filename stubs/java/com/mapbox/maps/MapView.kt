// Stand-in for Mapbox Maps' com.mapbox.maps.MapView (Mapbox Maps is not served): a view that shows
// a solid placeholder colour instead of map tiles. It owns the MapboxMap (camera, style,
// subscribers), the view-annotation manager (views placed at their coordinates as the camera
// moves) and the plugins the app reaches by id (gestures, logo, camera animations, compass,
// attribution, scale bar).
package com.mapbox.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.logo.LogoPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
import com.mapbox.maps.viewannotation.ViewAnnotationManager

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    initOptions: MapInitOptions = MapInitOptions(context),
) : FrameLayout(context, attrs) {

    constructor(context: Context, mapInitOptions: MapInitOptions) : this(context, null, mapInitOptions)

    fun interface OnSnapshotReady {
        fun onSnapshotReady(bitmap: Bitmap?)
    }

    val mapboxMap: MapboxMap = MapboxMap(initOptions.mapOptions, initOptions.cameraOptions)

    @Deprecated("use mapboxMap")
    fun getMapboxMapDeprecated(): MapboxMap = mapboxMap

    val viewAnnotationManager: ViewAnnotationManager = ViewAnnotationManager(this)

    private val plugins = LinkedHashMap<String, Plugin>()

    init {
        setBackgroundColor(PLACEHOLDER_COLOR)
        setWillNotDraw(false)
        mapboxMap.cameraListeners.add { viewAnnotationManager.layoutAnnotations() }
        plugins[Plugin.MAPBOX_GESTURES_PLUGIN_ID] = GesturesPlugin(this)
        plugins[Plugin.MAPBOX_CAMERA_PLUGIN_ID] = CameraAnimationsPlugin(mapboxMap)
        plugins[Plugin.MAPBOX_LOGO_PLUGIN_ID] = LogoPlugin()
        plugins[Plugin.MAPBOX_COMPASS_PLUGIN_ID] = CompassPlugin()
        plugins[Plugin.MAPBOX_ATTRIBUTION_PLUGIN_ID] = AttributionPlugin()
        plugins[Plugin.MAPBOX_SCALEBAR_PLUGIN_ID] = ScaleBarPlugin(context)
        initOptions.styleUri?.let { mapboxMap.loadStyle(it) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getPlugin(id: String): T? = plugins[id] as T?

    fun createPlugin(id: String, plugin: Plugin) {
        plugins[id] = plugin
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mapboxMap.setSize(w, h)
    }

    /** The placeholder as the map's picture, with the view's children (annotations) on it. */
    fun snapshot(): Bitmap? {
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }

    fun snapshot(listener: OnSnapshotReady) {
        post { listener.onSnapshotReady(snapshot()) }
    }

    fun onStart() {}
    fun onStop() { mapboxMap.cancelAnimations() }
    fun onLowMemory() {}
    fun onDestroy() {
        mapboxMap.cancelAnimations()
        getPlugin<GesturesPlugin>(Plugin.MAPBOX_GESTURES_PLUGIN_ID)?.cleanUp()
        viewAnnotationManager.removeAllViewAnnotations()
    }

    companion object {
        /** The solid colour the stand-in shows where a map would be. */
        @JvmField val PLACEHOLDER_COLOR: Int = Color.rgb(0xDD, 0xE6, 0xD5)
    }
}
