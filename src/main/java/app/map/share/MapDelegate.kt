package app.map.share

import com.mapbox.maps.MapboxMap
import org.json.JSONObject

/** The share card's map: restyled once for the snapshot, after which it stops following map changes. */
class MapDelegate(private val viewModel: MapShareViewModel, private val map: MapboxMap) {

    /** Whether the card still follows the map; cleared once the snapshot style is set or snapshots are off. */
    var isObserving = true
        private set

    /** Records in the view model that the snapshot is taken and returns it to build the style. */
    fun setHasTakenSnapshot(): MapShareViewModel = viewModel.also { it.setHasTakenSnapshot() }

    /** Loads [style] into the map the snapshot is drawn from. */
    fun updateMapStyleWithList(style: JSONObject) {
        map.loadStyleJson(style.toString())
    }

    fun disableObservation() {
        isObserving = false
    }
}
