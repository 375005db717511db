package app.library

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.db.UserMapFeature
import app.export.FeatureId
import app.deeplink.GarvaTecNavAction
import app.deeplink.PlaceMoveNavAction
import app.library.edit.FeatureEditArgs
import app.library.edit.FeatureEditDialog
import app.util3.AppHelpers
import androidx.lifecycle.lifecycleScope
import app.guide.FeatureIdCoroutine
import app.guide.ItemCoroutine
import kotlinx.coroutines.launch
import com.airbnb.mvrx.asMavericksArgs
import app.media.ShareHelper
import app.profile.ResortSearchPresenter
import app.resort.model.Building
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.MapFeature
import app.resort.model.Trail
import app.resort.model.Walkway
import app.ui.base.BaseFragment
import com.zalmetix.slopes.R
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Menu clicks of the map screens' popups; [kind] picks the menu. Kind 2: a resort map feature's menu
 * (owner the search presenter, target its fragment, a the resort, b the feature): share links the
 * feature on the resort's page, map brings the map to it. Kind 0: the item sheet's menu (ActionBlock 23's;
 * owner its BottomSheetController, target the anchor, a the feature, b its coordinate): copy the
 * coordinate, pick its collections, hide or show, duplicate, delete after asking, export (a format
 * menu on the anchor), edit, move a place, crop a route.
 */
class LibraryMenuActions(
    val owner: Any?,
    val target: Any?,
    val a: Any?,
    val b: Any?,
    val kind: Int,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean = when (kind) {
        0 -> {
            // Menu of a single map feature (the item sheet's)
            val holder = owner as BottomSheetController
            val fragment = holder.activity
            val feature = a as UserMapFeature
            // The coordinate may be null. Item 1 then does nothing, yet the click still counts as
            // handled.
            val coordinate = b as LocationCoordinate2D?
            when (item.itemId) {
                1 -> if (coordinate != null) {
                    AppHelpers.copyCoordinate(fragment, coordinate, feature.name)
                }
                2 -> {
                    val id = feature.id
                    fragment.viewLifecycleOwner.lifecycleScope.launch(block = FeatureIdCoroutine(holder, id, null, 4))
                }
                3 -> {
                    val viewModel = holder.viewModel
                    // Sends the opposite of the current value, so each click flips the flag.
                    viewModel.setHidden(feature.id, !feature.hidden)
                }
                4 -> {
                    fragment.viewLifecycleOwner.lifecycleScope.launch(block = ItemCoroutine(holder, feature, null, 9))
                }
                5 -> {
                    val name = feature.name
                    AppHelpers.showConfirmDialog(fragment, name, false, {}) {
                        holder.viewModel.delete(feature.id)
                        holder.collapseSheet()
                    }
                }
                7 -> {
                    val fragmentManager = fragment.childFragmentManager
                    val args = FeatureEditArgs(feature.id)
                    val dialog = FeatureEditDialog()
                    // The feature id goes into the fragment arguments, so the dialog can read it
                    // again after being recreated.
                    dialog.arguments = args.asMavericksArgs()
                    // The child fragment manager ties the dialog to this fragment rather than to
                    // the activity.
                    dialog.show(fragmentManager, null)
                }
                6 -> AppHelpers.launchExport(
                        fragment, target as View, FeatureId(feature.id), holder.mapItemExporter, holder.shareDirector)
                8 -> holder.performAction(feature, PlaceMoveNavAction(feature.id))
                9 -> holder.performAction(feature, GarvaTecNavAction(feature.id))
            }
            // Any item id, known or not, is reported as handled in this menu.
            true
        }
        2 -> {
            val presenter = owner as ResortSearchPresenter
            val fragment = target as BaseFragment
            val resort = a as Resort
            val feature = b as MapFeature
            when (item.itemId) {
                R.id.share -> {
                    // Without a live activity nothing is shared, but the click is still handled.
                    fragment.activity?.let { activity ->
                        val (type, id) = when (feature) {
                            is Building -> "building" to feature.id
                            is LiftStructure -> "lift" to feature.id
                            is Trail -> "trail" to feature.id
                            is Walkway -> "walkway" to feature.id
                            is Gate -> "gate" to feature.id
                            else -> "" to ""
                        }
                        val link = ShareHelper.buildResortUri(resort).appendPath("explore")
                            .appendQueryParameter("featureType", type).appendQueryParameter("id", id).build().toString()
                        activity.startActivity(ShareHelper.createShareIntent(activity, link, null))
                    }
                    true
                }
                R.id.map -> {
                    presenter.moveMapTo(firstCoordinate(featureGeometry(feature)))
                    true
                }
                else -> false
            }
        }
        else -> throw IllegalArgumentException("LibraryMenuActions has no kind $kind")
    }

    private fun featureGeometry(feature: MapFeature): Any? = when (feature) {
        is Gate -> feature.point
        is LiftStructure -> feature.lineString
        is Trail -> feature.lineString.ifEmpty { feature.polygon }
        is Walkway -> feature.lineString
        is Building -> feature.polygon
        else -> null
    }

    /** The first coordinate of a point, line or (nested) ring list. */
    private fun firstCoordinate(geometry: Any?): LocationCoordinate2D? = when (geometry) {
        is LocationCoordinate2D -> geometry
        is List<*> -> geometry.firstNotNullOfOrNull { firstCoordinate(it) }
        else -> null
    }
}
