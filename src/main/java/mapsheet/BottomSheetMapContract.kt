package mapsheet

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import app.deeplink.AppPreferences
import app.map3.MapController
import app.map3.MapHost
import app.map3.MapInset
import app.profile.SearchSheetHost
import app.resort.model.Base
import app.resort.model.MapFeature
import app.resort.model.MapSource
import app.resort.model.Relation
import basefragment.MapSheetOptions
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel
import com.zalmetix.slopes.vo.OnlineFriend
import kotlinx.coroutines.CoroutineScope
import mapdetail.MapDetailPresenter
import maphost.LocationLayer
import selection.SelectionState

/**
 * A trip screen with a map under its list sheet and the resort search over it: what the map, the
 * search sheet and the detail presenter read from the screen and the picks they report to it. The
 * search sheet's host members are answered from the screen's own.
 */
interface BottomSheetMapContract : SearchSheetHost {
    var slopesSettings: AppPreferences
    val mapHost: MapHost
    val mapSearchViewModel: MapSearchViewModel
    val peekRatio: Float
    val mapDetailPresenter: MapDetailPresenter
    val sheetOptions: MapSheetOptions

    /** Where the map is covered by the sheet in this window layout (null without a context). */
    fun createMapHost(): MapInset?
    fun createFactory(): MavericksEpoxyController
    fun bindView(view: View): ViewBinding
    fun getRecyclerView(): EpoxyRecyclerView?
    fun getResortSearchBottomSheetView(): ResortSearchBottomSheetView?
    fun coroutineScope(): CoroutineScope
    fun selectionState(): SelectionState
    fun userLocationLayer(): LocationLayer?
    fun mapBottomInset(): Int
    fun sheetPeekHeight(): Int
    fun isMapLoaded(): Boolean
    fun onMapLoaded()
    fun onSheetProgress(progress: Double)
    fun onMapSearchVisible(visible: Boolean)
    fun setSearchActive(active: Boolean)
    fun onSearchQuery(query: String?)
    fun onRetry()
    fun showErrorDialog()
    fun onLocationSettingsRequested()
    fun onSettingChanged(showDownloaded: Boolean)
    fun clearLocation()
    fun setSelectedLocation(resort: LocationCoordinate2D?)
    fun onTypeSelected(resortId: String?, type: String)
    fun onRelationSelected(relation: Relation)
    fun onBaseSelected(base: Base)
    fun onFriendSelected(friend: OnlineFriend, resort: LocationCoordinate2D?)
    fun onResortMarkerClicked(view: View?, resort: Resort, mapSource: MapSource, feature: MapFeature)
    fun onResortSelected(resort: LocationCoordinate2D?, resortId: String)
    fun onResortOpened(resort: LocationCoordinate2D?, resortId: String)
    fun onResortTapped(resort: LocationCoordinate2D?, resortId: String)
    fun onResortAdded(resort: LocationCoordinate2D?, resortId: String)
    fun onResortStarred(resort: LocationCoordinate2D?, resortId: String)
    fun onResortUnstarred(resort: LocationCoordinate2D?, resortId: String)
    fun onResortShared(resort: LocationCoordinate2D?, resortId: String)

    /** A type row of the search (lifts, runs, ...): the search opens on [type], in [resortId]'s resort when one is given. */
    fun openSearch(resortId: String?, type: String) {
        resortId?.let { mapSearchViewModel.loadResort(it) }
        setSearchActive(true)
        mapSearchViewModel.search(type)
    }

    override fun getBottomSheet(): ResortSearchBottomSheetView? = getResortSearchBottomSheetView()

    override fun getDensity(): Float = getRoot()?.resources?.displayMetrics?.density ?: 1f

    override fun getCoroutineScope(): CoroutineScope = coroutineScope()

    override fun getNavigator(): MapController? = mapHost.findFeature(MapController::class.java)

    override fun getPeekHeight(): Int = sheetPeekHeight()

    /** The list sheet expanded: its parent's height below the expanded offset. */
    override fun getMaxHeight(): Int = ((getRecyclerView()?.parent as? View)?.height ?: 0) - getTopOffset()

    override fun getTopOffset(): Int = sheetBehavior()?.expandedOffset ?: 0

    override fun isExpanded(): Boolean = sheetBehavior()?.state == BottomSheetBehavior.STATE_EXPANDED

    override fun getRoot(): CoordinatorLayout?

    private fun sheetBehavior(): BottomSheetBehavior<*>? = getRecyclerView()?.let { BottomSheetBehavior.from(it) }
}
