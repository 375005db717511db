/*
 * Bundles four untyped captured values with a kind code and handles menu clicks on them. The
 * failure callback forwards all four captured values and the exception. onMenuItemClick casts the
 * values according to kind. Kind 0 is a single user map feature, kind 1 a library collection, kind
 * 2 a resort map feature, and any other kind an upcoming trip whose items are matched by title.
 * The casts assume the values were stored in the order each branch reads them. A mismatch between
 * kind and values fails at the first cast.
 */
package app.library

import android.os.CancellationSignal
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.lifecycle.lifecycleScope
import com.zalmetix.slopes.db.Resort
import app.db.ToggleFlagAction
import app.db.UserCollection
import app.db.UserMapFeature
import app.dialogs.DialogUtils
import app.export.CollectionId
import app.export.FeatureId
import app.guide.ConfirmAction
import app.guide.DialogCallback
import app.guide.FeatureIdCoroutine
import app.guide.FlagStateUpdater
import app.guide.ItemCoroutine
import app.util3.AppHelpers
import app.library.edit.FeatureEditArgs
import app.library.edit.FeatureEditDialog
import app.navigation.CollectionsUtils
import app.resort.map.RenriViaFragment
import app.resort.menu.RenriViaMenuHandler
import app.resort.model.Building
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.MapFeature
import app.resort.model.Trail
import app.resort.model.Walkway
import app.deeplink.PlaceMoveNavAction
import app.deeplink.GarvaTecNavAction
import app.share.ShareDirector
import app.trip.UpcomingTripClickListener
import app.trip.UpcomingTripNavAction
import app.trip.tasks.UpcomingTripCoroutine
import com.airbnb.mvrx.asMavericksArgs
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.library.LibraryListFragment
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.Executor
import kotlinx.coroutines.launch

/**
 * Menu and failure callbacks whose captured values are held in [primary] to [quaternary];
 * [kind] selects which callback is run.
 */
class DoubleKmlWriter(
    val primary: Any,
    val secondary: Any,
    val tertiary: Any,
    val quaternary: Any?,
    val kind: Int,
) : B.T0, H6.f {

    /**
     * Builds the collection variant with kind 1. It reorders its arguments into fragment, view,
     * collection, state, which is the order the kind 1 branch casts them back out.
     */
    constructor(
        fragment: LibraryListFragment,
        collection: UserCollection,
        view: View,
        state: LibraryListState,
    ) : this(fragment, view, collection, state, 1)

    /**
     * Only meaningful when the captured values are the credential provider, cancellation signal,
     * executor and callback, in that order.
     */
    override fun j(e: Exception) {
        CredentialProviderPlayServicesImpl.`$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y`(
                primary as CredentialProviderPlayServicesImpl,
                secondary as CancellationSignal,
                tertiary as Executor,
                quaternary as j0.d_2,
                e)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The holder supplies the fragment, view model, exporter and share director. Every action
        // below is reached through it.
        if (kind == 0) {
            // Menu of a single map feature
            val holder = primary as BaseFragment
            val fragment = holder.fragment
            val view = secondary as View
            val feature = tertiary as UserMapFeature
            val coordinate = quaternary as LocationCoordinate2D?
            when (item.itemId) {
                // Copying needs a known coordinate. A feature without one ignores this item.
                1 -> if (coordinate != null) {
                    AppHelpers.copyCoordinate(fragment, coordinate, feature.name)
                }
                2 -> {
                    val id = feature.id
                    // The coroutine runs in the view's lifecycle scope, so it is cancelled if the
                    // fragment's view is destroyed first.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(block = FeatureIdCoroutine(holder, id, null, 4))
                }
                3 -> {
                    val viewModel = holder.viewModel
                    // Sets the flag to the opposite of the feature's current value, so tapping
                    // twice restores it.
                    viewModel.withState(ToggleFlagAction(viewModel, !feature.isToggled, 1))
                }
                4 -> {
                    fragment.viewLifecycleOwner.lifecycleScope.launch(block = ItemCoroutine(holder, feature, null, 9))
                }
                5 -> {
                    val name = feature.name
                    val confirmAction = ConfirmAction(10, holder, feature)
                    // The feature's name becomes the confirm dialog's subject. The action runs
                    // only through the confirm callback.
                    AppHelpers.showConfirmDialog(fragment, name, false, DialogCallback(13), confirmAction)
                }
                6 -> AppHelpers.launchExport(
                        fragment, view, FeatureId(feature.id), holder.mapItemExporter, holder.shareDirector)
                7 -> {
                    val fragmentManager = fragment.childFragmentManager
                    // The edit dialog receives the feature id as Mavericks arguments and is shown
                    // in the child fragment manager, so it belongs to this fragment.
                    val args = FeatureEditArgs(feature.id)
                    val dialog = FeatureEditDialog()
                    dialog.arguments = args.asMavericksArgs()
                    dialog.show(fragmentManager, null)
                }
                8 -> holder.performAction(feature, PlaceMoveNavAction(feature.id))
                9 -> holder.performAction(feature, GarvaTecNavAction(feature.id))
            }
            // Every item id in this menu reports the click as handled, including ids no branch
            // matches.
            return true
        } else if (kind == 1) {
            // Menu of a library collection
            val fragment = primary as LibraryListFragment
            val view = secondary as View
            val collection = tertiary as UserCollection
            val state = quaternary as LibraryListState
            when (item.itemId) {
                2 -> {
                    val viewModel = fragment.viewModel
                    // Runs action 2 of LibraryStateAction against current state. That action works
                    // on the state's collection and does nothing when there is none.
                    viewModel.withState(LibraryStateAction(viewModel, 2))
                }
                3 -> {
                    val viewModel = fragment.viewModel
                    // This uses the view model's collection id, not the clicked collection's id. A
                    // view model without one ignores the item.
                    val collectionId = viewModel.collectionId
                    if (collectionId != null) {
                        viewModel.viewModelScope.launch(block = CollectionCoroutine(viewModel, collectionId, null, 1))
                    }
                }
                5 -> {
                    val args = arrayOf<Any?>(collection.name)
                    // The number of rows decides the delete dialog. An empty collection gets
                    // cancel plus one confirm button. A non-empty one gets three buttons, with the
                    // negative label pluralised for the count; for example, 3 rows pass 3 as both
                    // quantity and format argument.
                    val size = state.rows.size
                    val builder = MaterialAlertDialogBuilder(fragment.requireContext(), 0)
                    builder.setTitle(fragment.getString(2132017940, *args))
                    if (size == 0) {
                        builder.setNegativeButton(android.R.string.cancel, null)
                        builder.setPositiveButton(2132019453, DeleteCollectionListener(fragment, 1))
                    } else {
                        builder.setNeutralButton(android.R.string.cancel, null)
                        val quantityString = fragment.resources.getQuantityString(2131886087, size, size)
                        builder.setNegativeButton(quantityString, DeleteCollectionListener(fragment, 2))
                        builder.setPositiveButton(2132017937, DeleteCollectionListener(fragment, 3))
                    }
                    builder.show()
                }
                7 -> {
                    val id = collection.id
                    CollectionsUtils.safeNavigateByAction(fragment, LibraryItemInfo(id))
                }
                8 -> {
                    // Rename dialog with name and description fields
                    val name = collection.name
                    val description = collection.description
                    val context = fragment.requireContext()
                    // The first field is single-line and capitalises sentences. Both fields start
                    // filled with the collection's current name and description.
                    val text = EditText(context)
                    text.hint = fragment.getString(2132017920)
                    text.isSingleLine = true
                    text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    text.setText(name)
                    val text1 = EditText(context)
                    text1.hint = fragment.getString(2132017921)
                    text1.setText(description)
                    // One dimension is used as equal left and right padding, so both fields line
                    // up with the dialog's edges.
                    val dimensionPixelSize = fragment.resources.getDimensionPixelSize(2131165396)
                    val layout = LinearLayout(context)
                    layout.orientation = LinearLayout.VERTICAL
                    layout.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0)
                    layout.addView(text)
                    layout.addView(text1)
                    val builder = MaterialAlertDialogBuilder(context, 0)
                    builder.setTitle(2132017919)
                    builder.setView(layout)
                    builder.setNegativeButton(android.R.string.cancel, null)
                    // The listener holds both fields and the fragment, so it reads the edited text
                    // only when the positive button is pressed.
                    builder.setPositiveButton(2132018008, RenameCollectionListener(text, fragment, text1))
                    builder.show()
                }
                13 -> {
                    val target = CollectionId(collection.id)
                    AppHelpers.launchExport(fragment, view, target, fragment.mapItemExporter, fragment.shareDirector)
                }
                // Sets flag 4 of the list state to true through the view model.
                14 -> fragment.viewModel.setState(FlagStateUpdater(4, true))
            }
            return true
        } else if (kind == 2) {
            // Menu of a resort map feature
            val menuHandler = primary as RenriViaMenuHandler
            val hostFragment = secondary as RenriViaFragment
            val resort = tertiary as Resort
            val mapFeature = quaternary as MapFeature
            when (item.itemId) {
                2131363281 -> {
                    // Sharing needs an attached activity to start the intent. A detached fragment
                    // ignores the item.
                    val activity = hostFragment.activity
                    if (activity != null) {
                        // The share link names the feature's type by its subclass. A feature of
                        // any other type gets empty strings for both type and id.
                        val pair = when (mapFeature) {
                            is Building -> Pair("building", mapFeature.id)
                            is LiftStructure -> Pair("lift", mapFeature.id)
                            is Trail -> Pair("trail", mapFeature.id)
                            is Walkway -> Pair("walkway", mapFeature.id)
                            is Gate -> Pair("gate", mapFeature.id)
                            else -> Pair("", "")
                        }
                        val featureType = pair.first
                        val id = pair.second
                        // The resort's base link gains an explore path and two query parameters.
                        // For example, a Trail with id t1 yields the resort link followed by
                        // /explore?featureType=trail&id=t1.
                        val url = ShareDirector.resortUriBuilder(resort)
                                .appendPath("explore")
                                .appendQueryParameter("featureType", featureType)
                                .appendQueryParameter("id", id)
                                .build()
                                .toString()
                        activity.startActivity(ShareDirector.buildIntent(activity, url, null))
                    }
                }
                // Opens the feature in the host fragment using the resort's id.
                2131363421 -> menuHandler.openFeature(mapFeature, resort.id, hostFragment)
                else -> return false
            }
            // Only the two matched ids reach here. Any other id returned false above, so the menu
            // can pass the click on.
            return true
        } else {
            // Menu of an upcoming trip, matched by item title
            val actionTitle = primary as String
            val fragment = secondary as UpcomingTripFragment
            val navigationTitle = tertiary as String
            val dialogTitle = quaternary as String
            val title = item.title
            // Titles are checked in order: action, then navigation, then dialog. If two captured
            // titles are equal, the earlier branch wins.
            if (title == actionTitle) {
                fragment.launch(block = UpcomingTripCoroutine(fragment, null, 7))
            } else if (title == navigationTitle) {
                val tripId = fragment.tripArgs.tripId
                CollectionsUtils.safeNavigateByAction(fragment, UpcomingTripNavAction(tripId))
            } else {
                // A title matching none of the three is reported as unhandled.
                if (title != dialogTitle) {
                    return false
                }
                val context = fragment.context
                // The confirm dialog needs a context, so a detached fragment shows nothing but
                // still reports the click as handled.
                if (context != null) {
                    val builder = DialogUtils.buildDialog(context, 0, 2132019546, 2132019442)
                    builder.setNegativeButton(android.R.string.cancel, null)
                    builder.setPositiveButton(2132019485, UpcomingTripClickListener(fragment, 0))
                    builder.create().show()
                }
            }
            return true
        }
    }
}
