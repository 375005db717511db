/*
 * Handles clicks on the library options menu used for sources other than a single collection. It
 * also receives the URIs picked from a document chooser. Each known item id opens a dialog, sets a
 * view-model flag or launches the chooser. Picked URIs go to the fragment's bulk importer in guide
 * mode.
 */
package app.library

import android.net.Uri
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import app.activity.importer.ImportMode
import app.guide.FlagStateUpdater
import app.location.LocationFix
import app.location.ResortManager
import app.map3.BaseMapEntry
import app.map3.MapController
import app.stats2.ResortNames
import app.util3.AppHelpers
import com.zalmetix.slopes.ui.library.LibraryListFragment

class LibraryMenuListener(
    val fragment: LibraryListFragment,
) : PopupMenu.OnMenuItemClickListener,
    ActivityResultCallback<List<Uri>> {
    override fun onActivityResult(uris: List<Uri>) {
        // An empty list imports nothing, and so does a fragment that has no context.
        if (uris.isNotEmpty()) {
            fragment.context?.let {
                fragment.bulkImporter.importUris(it, fragment.view, uris, ImportMode.GUIDE)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = fragment
        when (item.itemId) {
            10 -> {
                val location = (fragment.nearbyResortManager as ResortManager).lastLocation
                // The coordinate and the localized resort name are each null when unknown, and the
                // dialog receives whichever are present.
                AppHelpers.showPlaceDialog(
                    fragment,
                    if (location != null) (location as LocationFix).coordinate() else null,
                    (fragment.nearbyResortManager as ResortManager).getCurrentResortSource()?.let { s ->
                        ResortNames.getLocalizedName(s, fragment.languageManager)
                    },
                )
            }
            11 -> {
                val bd = fragment.mapHost.findFeature(MapController::class.java)
                // The map's center is passed only when the map feature is found; otherwise the
                // dialog gets null.
                AppHelpers.showEditNameDialog(fragment, if (bd != null) (bd as BaseMapEntry).getCenterCoordinate() else null)
            }
            14 -> {
                fragment.viewModel.setState(FlagStateUpdater(4, true))
            }
            15 -> {
                fragment.activityResultLauncher.launch("*/*")
            }
            16 -> {
                // The view model's createCollection is handed over as a function reference for the
                // dialog to call.
                AppHelpers.showRenameDialog(
                    fragment,
                    fragment.viewModel::createCollection,
                )
            }
        }
        // True is returned for every id, including ids with no branch, so every click counts as
        // consumed.
        return true
    }
}
