package app.library

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.db.UserMapFeature
import app.deeplink.GarvaTecNavAction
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
 * feature on the resort's page, map brings the map to it. Kind 0: the item sheet's menu (owner its
 * BottomSheetController, target the anchor, a the feature, b its coordinate): a route's crop opens
 * the crop screen; its other items wait with DoubleKmlWriter kind 0.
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
            val feature = a as UserMapFeature
            when (item.itemId) {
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
        else -> throw IllegalArgumentException("LibraryMenuActions kind $kind is not in the build")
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
