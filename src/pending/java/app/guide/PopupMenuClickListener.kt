/*
 * Turns a popup menu click into an action, with the behaviour picked by kind. Kind 2, set by the
 * list-and-handler constructor, treats the item id as an index into a list of pairs and passes the
 * pair's first value to the handler. Kind 0 either applies the chosen resort sort order or opens
 * favorites. Any other kind runs the guide map actions against the captured GuideState. Every
 * branch reports the click as handled.
 */
package app.guide

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.navigation.ActionOnlyNavDirections
import app.cancel.OneArgFunction
import app.location.LocationFix
import app.location.ResortManager
import app.navigation.safeNavigate
import app.resort.ResortSortOrder
import app.stats2.getLocalizedName
import app.util3.AppHelpers
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.guide.GuideFragment

class PopupMenuClickListener private constructor(private val kind: Int, private val target: Any, private val data: Any) :
    PopupMenu.OnMenuItemClickListener {

    constructor(fragment: GuideFragment, data: Any, kind: Int) : this(kind, fragment, data)

    constructor(items: List<*>, handler: OneArgFunction) : this(ID_LIBRARY, handler, items)

    override fun onMenuItemClick(item: MenuItem): Boolean = when (kind) {
        ID_LIBRARY -> {
            val eventHandler = target as OneArgFunction
            @Suppress("UNCHECKED_CAST")
            val pair = (data as List<Pair<Any, Any>>)[item.itemId]
            eventHandler(pair.first)
            true
        }

        ID_SORT -> {
            val fragment = target as GuideFragment
            // Id 100 is checked before the list lookup because it is not an index into values.
            if (item.itemId == SORT_SHOW_FAVORITES) {
                fragment.safeNavigate(ActionOnlyNavDirections(R.id.favoritesFragment))
            } else {
                @Suppress("UNCHECKED_CAST")
                val values = data as List<Pair<ResortSortOrder, Int>>
                val (order) = values[item.itemId]
                val viewModel = fragment.viewModel
                // The order is persisted by its enum name under pref_resorts_sort, written
                // asynchronously by apply, and is also copied into the view state so the current
                // state reflects it at once.
                val editor = viewModel.settings.sharedPreferences.edit()
                editor.putString("pref_resorts_sort", order.name)
                editor.apply()
                viewModel.updateState { copy(sort = order) }
            }
            true
        }

        else -> {
            val fragment = target as GuideFragment
            val state = data as GuideState
            // Ids not listed here do nothing but are still reported as handled.
            when (item.itemId) {
                7 -> {
                    val location = (fragment.viewModel.nearbyResortManager as ResortManager).lastLocation
                    AppHelpers.showPlaceDialog(
                        fragment,
                        (location as LocationFix?)?.coordinate(),
                        state.withinResort?.getLocalizedName(fragment.languageManager)
                    )
                }

                8 -> {
                    AppHelpers.showEditNameDialog(fragment, fragment.mapHostEntry?.centerCoordinate)
                }

                5 -> {
                    AppHelpers.showRenameDialog(fragment, fragment.viewModel::createCollection)
                }

                10 -> {
                    fragment.openSavedLauncher.launch("*/*")
                }
            }
            true
        }
    }

    companion object {
        private const val ID_LIBRARY = 2
        private const val ID_SORT = 0
        private const val SORT_SHOW_FAVORITES = 100
    }
}
