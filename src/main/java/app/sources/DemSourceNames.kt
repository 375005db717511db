package app.sources

import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.generated.RasterDemSource

/**
 * A raster DEM (elevation) source, its properties copied in from a [RasterDemSource.Builder] before it is
 * added to a style. The second argument is the call's mask of defaulted arguments; nothing reads it.
 */
class DemSource(sourceId: String, @Suppress("UNUSED_PARAMETER") defaults: Int) : Source(sourceId) {
    override fun getType() = "raster-dem"
}
