package app.tap

import android.util.TypedValue
import app.library.LibraryItemType
import app.map3.MapHostPresenter
import app.map3.UserContentRenderer
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate

/**
 * A tap on the map: the tap menu and the dropped pin close, and the user's map item under the tap
 * (within 10dp) goes to the screen's map listener as a feature click: its id and its item type
 * (a line is a route, a polygon an area, a point a place).
 */
class HostTapCallback(val kind: Int, val presenter: MapHostPresenter) : (Point) -> Unit {
    override fun invoke(point: Point) {
        presenter.tapMenu.dismiss()
        presenter.droppedPinController.dismiss()
        val map = presenter.mapboxMap
        val style = map.style ?: return
        // Only the user content layers the style has are queried.
        val layers = UserContentRenderer.userContentLayerIds.filter { style.styleLayerExists(it) }
        if (layers.isEmpty()) return
        val pixel = map.pixelForCoordinate(point)
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, presenter.mapView.resources.displayMetrics
        ).toDouble()
        val box = ScreenBox(
            ScreenCoordinate(pixel.x - radius, pixel.y - radius),
            ScreenCoordinate(pixel.x + radius, pixel.y + radius)
        )
        map.queryRenderedFeatures(RenderedQueryGeometry.valueOf(box), RenderedQueryOptions(layers, null)) { result ->
            // The first item hit with an id (a route's start and end flags have none); a failed
            // query counts as no hit.
            val feature = result.value.orEmpty().map { it.queriedFeature.feature }.firstOrNull { it.id() != null }
                ?: return@queryRenderedFeatures
            val type = when (feature.geometry()) {
                is LineString -> LibraryItemType.ROUTE
                is Polygon -> LibraryItemType.AREA
                else -> LibraryItemType.PLACE
            }
            presenter.locationProvider?.onSourceChanged(feature.id(), type.raw)
        }
    }
}
