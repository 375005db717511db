package mapdetail

import android.view.View
import androidx.fragment.app.Fragment
import app.resort.model.MapFeature
import app.resort.model.MapSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalmetix.slopes.db.Resort
import mapsheet.BottomSheetMapContract
import selection.MapDetailSelection

/**
 * The trip screen's map details: a pick (a base area, a relation) goes into the selection the
 * screen and its search share, and a map tap's feature is kept; either raises the sheet. A pick
 * made before the map has loaded is posted again once it has.
 */
class MapDetailPresenter(private val host: BottomSheetMapContract) {

    var feature: Triple<Resort, MapSource, MapFeature>? = null
        private set

    fun show(selection: MapDetailSelection, expand: Boolean) {
        host.selectionState().selection.value = selection
        if (expand) expandSheet()
    }

    fun showFeature(fragment: Fragment, view: View?, resort: Resort, mapSource: MapSource, feature: MapFeature) {
        this.feature = Triple(resort, mapSource, feature)
        expandSheet()
    }

    fun onMapLoaded() {
        val selection = host.selectionState().selection
        selection.value?.let { pending ->
            selection.value = null
            selection.value = pending
        }
    }

    private fun expandSheet() {
        host.getRecyclerView()?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
    }
}
