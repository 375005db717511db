package area

import com.mapbox.bindgen.Value
import com.mapbox.geojson.Polygon

/** The area an offline map covers and the metadata stored with its tile regions. */
class OfflineArea(val polygon: Polygon, val metadata: HashMap<String, Value> = HashMap())
