// Stand-in for Mapbox Maps' view annotations (com.mapbox.maps.viewannotation.ViewAnnotationManager
// and the viewAnnotationOptions/geometry/annotationAnchor DSL; Mapbox Maps is not served). Views
// are added to the MapView and placed at their coordinate, by their first anchor and offsets,
// each time the camera or the options change; a hidden option hides the view.
package com.mapbox.maps.viewannotation

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.mapbox.geojson.Geometry
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.HitTest

class ViewAnnotationManager internal constructor(private val mapView: MapView) {
    private val views = LinkedHashMap<View, ViewAnnotationOptions>()

    @get:JvmName("annotationsByView")
    val annotations: Map<View, ViewAnnotationOptions> get() = LinkedHashMap(views)

    fun getAnnotations(): Map<View, ViewAnnotationOptions> = annotations

    fun addViewAnnotation(resId: Int, options: ViewAnnotationOptions): View {
        val view = LayoutInflater.from(mapView.context).inflate(resId, mapView, false)
        addViewAnnotation(view, options)
        return view
    }

    fun addViewAnnotation(view: View, options: ViewAnnotationOptions) {
        // A missing geometry throws IllegalArgumentException in this stub, where Mapbox throws
        // MapboxViewAnnotationException.
        require(options.annotatedFeature != null) { "A view annotation needs a geometry" }
        if (view.parent == null) mapView.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        views[view] = options
        view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> place(v) }
        place(view)
    }

    fun updateViewAnnotation(view: View, options: ViewAnnotationOptions): Boolean {
        val existing = views[view] ?: return false
        views[view] = options.over(existing)
        place(view)
        return true
    }

    fun getViewAnnotationOptions(view: View): ViewAnnotationOptions? = views[view]

    fun removeViewAnnotation(view: View): Boolean {
        if (views.remove(view) == null) return false
        mapView.removeView(view)
        return true
    }

    fun removeAllViewAnnotations() {
        views.keys.toList().forEach(::removeViewAnnotation)
    }

    internal fun layoutAnnotations() {
        views.keys.forEach(::place)
    }

    private fun place(view: View) {
        val options = views[view] ?: return
        val geometry = options.annotatedFeature ?: return
        val point = HitTest.points(geometry).firstOrNull() ?: return
        val pixel = mapView.mapboxMap.pixelForCoordinate(point)
        // Only the first anchor is ever used, where Mapbox may pick another of the variable
        // anchors to fit the view.
        val anchor = options.variableAnchors?.firstOrNull() ?: ViewAnnotationAnchorConfig.Builder().build()
        val w = options.width ?: view.width.toDouble()
        val h = options.height ?: view.height.toDouble()
        val (fx, fy) = when (anchor.anchor) {
            ViewAnnotationAnchor.CENTER -> 0.5 to 0.5
            ViewAnnotationAnchor.TOP -> 0.5 to 0.0
            ViewAnnotationAnchor.BOTTOM -> 0.5 to 1.0
            ViewAnnotationAnchor.LEFT -> 0.0 to 0.5
            ViewAnnotationAnchor.RIGHT -> 1.0 to 0.5
            ViewAnnotationAnchor.TOP_LEFT -> 0.0 to 0.0
            ViewAnnotationAnchor.TOP_RIGHT -> 1.0 to 0.0
            ViewAnnotationAnchor.BOTTOM_LEFT -> 0.0 to 1.0
            ViewAnnotationAnchor.BOTTOM_RIGHT -> 1.0 to 1.0
        }
        view.translationX = (pixel.x - w * fx + anchor.offsetX).toFloat()
        view.translationY = (pixel.y - h * fy + anchor.offsetY).toFloat()
        view.visibility = if (options.visible == false) View.GONE else View.VISIBLE
    }
}

fun viewAnnotationOptions(block: ViewAnnotationOptions.Builder.() -> Unit): ViewAnnotationOptions =
    ViewAnnotationOptions.Builder().apply(block).build()

fun ViewAnnotationOptions.Builder.geometry(geometry: Geometry): ViewAnnotationOptions.Builder = this.geometry(geometry)

/** Adds one anchor, built by [block], to the options' anchors. */
fun ViewAnnotationOptions.Builder.annotationAnchor(block: ViewAnnotationAnchorConfig.Builder.() -> Unit): ViewAnnotationOptions.Builder =
    variableAnchors((variableAnchors ?: emptyList()) + ViewAnnotationAnchorConfig.Builder().apply(block).build())

