package mapsheet

import android.view.View
import androidx.fragment.app.Fragment
import app.resort.model.MapFeature
import app.resort.model.MapSource
import com.zalmetix.slopes.db.Resort
import app.map.search.MapSearchState
import com.zalmetix.slopes.ui.resorts.ResortState
import mapview.MapSheetHost
import navigation.MapDestination

/**
 * What a map screen's sheet details: the destinations opened (newest last, the one shown) and the
 * feature a map tap opened, with the screen and search states they are drawn from.
 */
class MapDetailPresenter(private val host: MapSheetHost) {

    val destinations = ArrayList<MapDestination>()

    var feature: Triple<Resort, MapSource, MapFeature>? = null
        private set

    var state: Pair<ResortState, MapSearchState>? = null
        private set

    /** Opens [destination] over the current one; [expand] raises the sheet to show it. */
    fun navigate(destination: MapDestination, expand: Boolean) {
        destinations.add(destination)
        if (expand) host.setSheetPosition(true)
        refresh()
    }

    fun showFeature(fragment: Fragment, view: View?, resort: Resort, mapSource: MapSource, feature: MapFeature) {
        this.feature = Triple(resort, mapSource, feature)
        host.setSheetPosition(true)
        refresh()
    }

    fun update(state: ResortState, searchState: MapSearchState) {
        this.state = state to searchState
    }

    /** Brings the map search in step with the screen again. */
    fun refresh() = host.syncMapSearchState()
}
