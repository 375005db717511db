package mapsheet

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.resort.model.MapFeature
import app.resort.model.MapSource
import com.zalmetix.slopes.db.Resort
import app.map.search.MapSearchState
import com.zalmetix.slopes.ui.resorts.ResortState
import kotlinx.coroutines.launch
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

    /** The resort the screen's map was brought to last, and the view it was shown for. */
    private var shown: Pair<String, Any>? = null

    /**
     * The screen's states, on each of its invalidates; once the screen's resort is known the map
     * host shows it on the screen's map (once per resort and view).
     */
    fun update(state: ResortState, searchState: MapSearchState) {
        this.state = state to searchState
        // Friends sharing their location are drawn on the map only while the user shares too.
        host.mapHost.findFeature(app.map3.MapHostState::class.java)
            ?.setLocations(if (state.friendSharingEnabled) state.friendLocations else emptyList())
        val resortId = state.resort?.id ?: return
        val fragment = host as? Fragment ?: return
        val owner = fragment.viewLifecycleOwnerLiveData.value ?: return
        if (shown == resortId to owner) return
        shown = resortId to owner
        owner.lifecycleScope.launch { host.mapHost.loadResort(resortId, fragment) }
    }

    /** Brings the map search in step with the screen again. */
    fun refresh() = host.syncMapSearchState()
}
