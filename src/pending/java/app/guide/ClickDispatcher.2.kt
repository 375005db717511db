/*
 * Turns a click on a row, button or list item into a screen action, chosen by the dispatcher's
 * `kind` number in one `when`. Each branch casts the stored `target` and `argument` to the types
 * that kind expects. It then either pushes a state change into a view model, opens a dialog or
 * screen, or calls back into a layer, presenter or listener. The casts are unchecked, so a
 * dispatcher built with a kind and objects that don't match fails with ClassCastException when the
 * click arrives, not when it is built. A kind with no branch throws IllegalArgumentException
 * naming the kind.
 */
package app.guide
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import analytics.ViewPremiumFeaturesEvent
import app.summary.CountryInfo
import app.summary.ResortInfo
import app.common.TextEntry
import app.library2.ContentsItem
import app.core.AppNavigator
import app.deeplink.ScreenNavigator
import app.dispatch3.ReducerFunction
import app.download.BindingHolder
import app.event2.EventOverviewArgs
import app.event2.EventOverviewFragment
import app.filter.FilterOption
import app.highlights.HighlightsDialogFragment
import app.indoor.MapHostLayer
import app.library.LibraryItemType
import app.library.LibraryViews
import app.library.ResortSortOption
import app.library.SourceKind
import app.library.edit.FeatureEditDialog
import app.map.DefaultMapController
import app.map3.MapController
import app.map.friends.FriendAvatarLayer
import app.map.friends.FriendLocation
import app.map.search.SearchUserFeature
import app.profile.ResortSearchPresenter
import app.profile.SearchSheetHost
import app.mapsettings.MapSettingsSheet
import app.navigation.NavGraphHost
import app.nearby.TokenFilterReducer
import app.parcel.ActivityKey
import app.permissions.PermissionUtils
import app.profile.ProfileController
import app.purchase.PurchaseButtonStyle
import app.recording4.CompleteRecordingDialog
import app.search.LibraryRow
import app.search.LogbookData
import app.search.PlaceRow
import app.search.SearchSource
import app.search.TimelineContentFactory
import app.shared.CollectionRequest
import app.shared.LogbookRequest
import app.shared.ResortRequest
import app.shared.UserCollectionRow
import app.sharing.LocationPermissionState
import app.sharing.SosFragment
import app.sharing.SosProblem
import app.state.toArgsBundle
import app.state.withState
import app.timing.TripTimeframe
import app.tracks.ActivityColumns
import app.upsell.PremiumFeatureItem
import app.util4.CommonUtils
import app.ui.widgets.ConditionButton
import app.views.applyStyle
import com.zalmetix.slopes.databinding.FragmentHighlightsDialogBinding
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.library.contents.CollectionContentsFragment
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryFitnessItem
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.mapping.FindNearbyColumnItem
import com.zalmetix.slopes.ui.premium.PremiumProductSelectCardView
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.search.SearchRecent
import com.zalmetix.slopes.vo.EventDetail
import com.google.android.material.timepicker.MaterialTimePicker
import com.mapbox.maps.IndoorFloor
import com.mikepenz.fastadapter.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The rest of ClickDispatcher: kinds 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 22, 24, 25, 26, 27, 28, which no file in the tree constructs. Each goes back into the
// `when` of ClickDispatcher.kt once a caller needs it and its names compile.
private fun ClickDispatcher.rest(p1: Any?): Any? {
    // The value of the chosen branch's last expression is what this returns; `p1` is not read by
    // any branch.
    return when (kind) {
            4 -> {
                // The back stack is invalidated before navigateUp runs; with the two swapped,
                // navigation would act on the stack as it stood before the invalidation.
                val host = target as NavGraphHost
                host.backStack.invalidate()
                host.navigateUp()
            }
            // update the state with the item type
            5 -> {
                val frag = target as CollectionContentsFragment
                val resortSortOption = argument as LibraryItemType
                val viewModel = frag.viewModel
                // The item type reaches the view model only wrapped in a LogbookRequest with the
                // fixed code 19; the fragment changes nothing on screen itself.
                viewModel.setState(LogbookRequest(19, resortSortOption))
            }
            // update the state with the item id
            6 -> {
                val frag = target as CollectionContentsFragment
                val contentsItem = argument as ContentsItem
                val viewModel = frag.viewModel
                val contentsItemId = contentsItem.id
                // Only the item's id goes into the request, so the state change depends on no
                // other field of ContentsItem.
                viewModel.setState(CollectionRequest(contentsItemId, 28))
            }
            // set collection sort option
            7 -> {
                val frag = target as FeatureEditDialog
                val resortSortOption = argument as ResortSortOption
                val viewModel = frag.viewModel
                // Same pattern as the item-type branch, but the request carries a
                // ResortSortOption, uses the fixed code 26, and goes to the FeatureEditDialog's
                // view model.
                viewModel.setState(LogbookRequest(26, resortSortOption))
            }
            // show the event overview dialog
            8 -> {
                val frag = target as LogbookFragment
                val eventDetail = argument as EventDetail
                val invoke = frag.activity
                // The dialog needs the activity's fragment manager; when the fragment is detached
                // and activity is null, the click does nothing.
                if (invoke != null) {
                    val dialogFragment = EventOverviewFragment()
                    // Only the event's id travels in the arguments bundle, so the overview dialog
                    // works from that id rather than from this EventDetail instance.
                    dialogFragment.arguments = toArgsBundle(EventOverviewArgs(eventDetail.id))
                    dialogFragment.r1(invoke.supportFragmentManager, null)
                }
            }
            // apply picked time
            10 -> {
                // This kind holds a Class rather than an instance in target and creates it by
                // reflection; the class must be a DialogFragment with a public no-argument
                // constructor, or newInstance or the cast throws.
                val clazz = target as Class<*>
                val frag = argument as EditActivityFragment
                (clazz.newInstance() as DialogFragment).r1(frag.u0(), null)
            }
            // country row click
            11 -> (target as (View, CountryInfo) -> Unit)(view, argument as CountryInfo)
            // resort row click
            12 -> (target as (View, ResortInfo) -> Unit)(view, argument as ResortInfo)
            // indoor floor list item click
            13 -> {
                val layer = target as MapHostLayer
                val indoorFloor = argument as IndoorFloor
                // An expanded floor list is collapsed first, so picking a floor also closes the
                // list.
                if (layer.isExpanded) {
                    layer.isExpanded = false
                    layer.collapse()
                }
                // With no controller the map floor is left unchanged and only the highlight below
                // is applied.
                layer.controller?.let { selector ->
                    val n = indoorFloor.getId()
                    // Tapping the floor that is already selected skips the redraw and the listener
                    // calls, so listeners hear each floor change once.
                    if (selector.selectedFloorId != n) {
                        // The new id is stored before the view redraws and before listeners run,
                        // so anything reading selectedFloorId during those calls sees the new
                        // floor.
                        selector.selectedFloorId = n
                        (selector.indoorSelectorView as MapHostLayer).showFloors(n, selector.floors)
                        // Every registered listener's plugin is told to select the same floor id.
                        selector.listeners.forEach { listener ->
                            listener.plugin.indoorManager.selectFloor(n)
                        }
                    }
                }
                // The highlight is applied in every case, whether or not a controller exists or
                // the floor changed.
                layer.highlightFloor(indoorFloor.getId())
            }
            // map style pick: upsell, or apply and record the style
            14 -> {
                val sheet = target as MapSettingsSheet
                val style = argument as MapSettingsSheet.Style
                // Choosing BASIC skips the whole branch: no upsell, no preference write, no style
                // change and no close.
                if (style != MapSettingsSheet.Style.BASIC) {
                    val mapController = sheet.mapHost.findFeature(MapController::class.java)
                    // hasPremium is null when the host has no MapController feature; the check
                    // below counts null as not premium.
                    val hasPremium = if (mapController != null) {
                        (mapController as DefaultMapController).session.hasPremium
                    } else {
                        null
                    }
                    // Only a true premium flag applies the style; false and null both take the
                    // upsell path.
                    if (hasPremium != true) {
                        val invoke = sheet.navigator
                        val warnAgainstConsumables =
                            sheet.requireArguments().getBoolean("warn_against_consumables")
                        val appNavigator = invoke as AppNavigator
                        appNavigator.mainHandler.post(
                            com.mapbox.common.g(appNavigator, warnAgainstConsumables, 1)
                        )
                        // The upsell view is tracked with the upsell_source argument, or an empty
                        // string when that argument is missing.
                        sheet.analytics.track(
                            ViewPremiumFeaturesEvent(sheet.requireArguments().getString("upsell_source") ?: "")
                        )
                    } else {
                        // The dark-mode preference is saved with apply, which writes
                        // asynchronously, and this happens before the map style is set.
                        val editor = sheet.mapSettings.sharedPreferences.edit()
                        editor.putBoolean("pref_map_follows_dark_mode", style.followsDarkMode)
                        editor.apply()
                        sheet.mapSettings.setMapStyle(style.style)
                        val mapSettingsListener = sheet.analytics
                        val analyticsValue = style.analyticsValue
                        // The map_type event is sent only when pref_send_anonymous_feedback is on;
                        // a preference that was never set counts as on.
                        if (mapSettingsListener.settings.sharedPreferences.getBoolean(
                                "pref_send_anonymous_feedback",
                                true
                            )
                        ) {
                            val measurement = mapSettingsListener.firebaseAnalytics.a
                            measurement.c(
                                com.google.android.gms.internal.measurement.Z(
                                    measurement,
                                    null,
                                    "map_type",
                                    analyticsValue,
                                    false
                                )
                            )
                        }
                        // The sheet closes only after a premium style has been applied; the upsell
                        // path leaves it open.
                        sheet.close()
                    }
                }
            }
            // select the friend
            15 -> (target as FriendAvatarLayer).selectFriend((argument as FriendLocation).id)
            // apply the token filter
            16 -> {
                val item = target as FindNearbyColumnItem
                val filterOption = argument as FilterOption
                val presenter = item.tokenClickListener.presenter
                // The keyboard is hidden and the sheet collapsed before the filter state changes.
                presenter.hideKeyboard()
                presenter.collapseSheet()
                val viewModel = presenter.viewModel
                // The reducer is given the chosen option and the view model it updates, with both
                // flags true.
                viewModel.updateState(TokenFilterReducer(true, true, filterOption, viewModel))
            }
            // open premium for the feature's IAP source
            17 -> {
                val e = target as ResortSearchPresenter
                val listener = argument as PremiumFeatureItem
                // The premium screen gets the tapped feature item's iapSource rather than a fixed
                // source.
                e.navigator.showPremium(listener.iapSource)
            }
            // show the user feature in the sheet
            18 -> {
                val e = target as ResortSearchPresenter
                val pair = argument as SearchUserFeature
                // The keyboard is hidden and the current selection cleared before the feature is
                // shown.
                e.hideKeyboard()
                e.viewModel.clearSelection()
                val sheetHost = e.sheetHost
                // With no sheet host attached, the click only hides the keyboard and clears the
                // selection.
                if (sheetHost != null) {
                    (sheetHost as SearchSheetHost).showFeature(pair.id, pair.title, pair.location)
                }
            }
            // open the entry's destination
            19 -> {
                val navigator = target as ScreenNavigator
                // The entry's text is cast to String and the navigator to AppNavigator; a text of
                // another CharSequence type, or another navigator type, makes this branch throw.
                val text = (argument as TextEntry).text as String
                (navigator as AppNavigator).openDestination(text, false)
            }
            // style the purchase button, then forward the click
            20 -> {
                val tileCardView = target as PremiumProductSelectCardView
                // The forwarded listener may be null; then only the button style changes.
                val p0 = argument as View.OnClickListener?
                val materialButton = tileCardView.binding.purchaseButton
                // The button is restyled before the listener runs, so the listener sees the new
                // style.
                applyStyle(materialButton, PurchaseButtonStyle(12))
                p0?.onClick(view)
            }
            // open the vitals timeline when the state allows it, else the upgrade flow
            22 -> {
                val frag = target as CompleteRecordingDialog
                val comparableSet = argument as ConditionButton
                val isSelected = comparableSet.isSelected
                val vals = frag.conditionButtons.values
                // The count is taken before this button is toggled; in the selecting path this
                // button is not yet selected, so the count covers only the other buttons.
                val selectedSet = vals.count { it.isSelected }
                // Deselecting re-enables every button, because the selected count can then only be
                // below four.
                if (isSelected) {
                    comparableSet.isSelected = false
                    vals.forEach { btn -> btn.isEnabled = true }
                } else {
                    comparableSet.isSelected = true
                    // A count of 3 means this click makes the fourth selection, so every
                    // unselected button is disabled. For example, with A, B and C selected,
                    // tapping D turns D on and disables all the rest; tapping D again enables them
                    // all.
                    if (selectedSet == 3) {
                        vals.forEach { btn ->
                            if (!btn.isSelected) {
                                btn.isEnabled = false
                            }
                        }
                    }
                }
            }
            // show resort snackbar
            24 -> {
                val frag = target as GlobalSearchFragment
                val searchSource = argument as SearchSource
                val viewModel = frag.viewModel
                // The fragment only forwards the search source into a ReducerFunction with the
                // fixed code 17; nothing on screen changes here directly.
                viewModel.setState(ReducerFunction(17, searchSource))
            }
            // reopen a recent search if its data is still there, else load it
            25 -> {
                val frag = target as GlobalSearchFragment
                val searchRecent = argument as SearchRecent
                val viewModel = frag.viewModel
                // Either cache may still be null; a kind whose cache is null is reopened as
                // stored, without checking it.
                val result = viewModel.logbookData.value as LogbookData?
                val value = viewModel.libraryIndex.value
                val list = searchRecent.ids
                // searchRow is null when the recent search points at data that is gone; otherwise
                // it is the row to reopen, possibly updated from current data.
                val searchRow = when (searchRecent.kind) {
                    SearchRecent.Kind.DAY -> {
                        val days = result?.days
                        // A DAY recent is dropped only when days are loaded and at least one of
                        // its ids is missing. For example, ids [a, b] against loaded days [a, c]
                        // give null.
                        if (days != null && !list.all { id -> days.any { day -> day.id == id } }) {
                            null
                        } else {
                            searchRecent
                        }
                    }
                    SearchRecent.Kind.PAST_TRIP, SearchRecent.Kind.UPCOMING_TRIP -> {
                        val trips = result?.trips
                        if (trips != null) {
                            // The first loaded trip whose id is in the list decides the kind
                            // afresh, so a trip that ended since it was saved reopens as
                            // PAST_TRIP; when no loaded trip matches, the result is null.
                            trips.firstOrNull {
                                list.contains(it.trip.id)
                            }?.let {
                                searchRecent.copy(
                                    kind = if (CommonUtils.isPast(it.trip)) {
                                        SearchRecent.Kind.PAST_TRIP
                                    } else {
                                        SearchRecent.Kind.UPCOMING_TRIP
                                    }
                                )
                            }
                        } else {
                            searchRecent
                        }
                    }
                    SearchRecent.Kind.LIBRARY_ITEM -> {
                        // Only the first id is checked, and the ids list must not be empty or
                        // first() throws; a found entry replaces the stored breadcrumbs with the
                        // current ones.
                        if (value != null) {
                            val l = value[list.first()]
                            if (l != null) {
                                searchRecent.copy(breadcrumbs = l)
                            } else {
                                null
                            }
                        } else {
                            searchRecent
                        }
                    }
                    SearchRecent.Kind.COLLECTION -> {
                        // COLLECTION also checks just the first id and is kept when the library
                        // index isn't loaded yet.
                        if (value == null || value.containsKey(list.first())) {
                            searchRecent
                        } else {
                            null
                        }
                    }
                    // Resorts, spots and places are never checked against cached data and are
                    // always reopened as stored.
                    SearchRecent.Kind.RESORT, SearchRecent.Kind.SPOT, SearchRecent.Kind.PLACE -> {
                        searchRecent
                    }
                }
                // The launched block gets the original searchRecent, not an updated copy, and runs
                // on the view model's scope, so it outlives this click.
                if (searchRow == null) {
                    val searchViewModel = frag.viewModel
                    searchViewModel.scope.launch(
                        block = TimelineContentFactory(searchViewModel, searchRecent, null, 0)
                            as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    frag.onRecentSelected(searchRow)
                }
            }
            // open a place as a recent search
            26 -> {
                val frag = target as GlobalSearchFragment
                val placeRow = argument as PlaceRow
                val kind = SearchRecent.Kind.PLACE
                val strA = placeRow.title
                val strB = placeRow.subtitle
                val strList = listOf(placeRow.id)
                val strE = placeRow.category
                val strList2 = listOf(placeRow.parentId)
                // The ancestor list starts with parentId, followed by any ancestorIds. For
                // example, parent p with ancestors [g1, g2] gives [p, g1, g2]; null ancestorIds
                // adds nothing.
                val listPlus = strList2 + (placeRow.ancestorIds ?: emptyList())
                val strC = placeRow.name
                // originalName is set only when the place's name differs from its title, so a
                // place whose name equals its title stores null there.
                val searchRow = SearchRecent(
                    kind,
                    strA,
                    strB,
                    strList,
                    strE,
                    listPlus,
                    originalName = if (strC == placeRow.title) {
                        null
                    } else {
                        strC
                    }
                )
                frag.onRecentSelected(searchRow)
            }
            // library / collection suggestion click
            27 -> {
                val frag = target as GlobalSearchFragment
                val libraryRow = argument as LibraryRow
                val pref = libraryRow.title
                val field = libraryRow.itemType
                // A row with no itemType is treated as a collection and keeps only its title and
                // id.
                val searchRecent = if (field == null) {
                    SearchRecent(
                        SearchRecent.Kind.COLLECTION,
                        pref,
                        null,
                        listOf(libraryRow.id)
                    )
                } else {
                    val kind = SearchRecent.Kind.LIBRARY_ITEM
                    var s2: List<*>? = libraryRow.tags
                    // An empty tags list becomes null, so a tagless item gets no subtitle rather
                    // than an empty string. Tags [x, y] become "x, y" through joinToString's
                    // default separator.
                    if (s2.isEmpty()) {
                        s2 = null
                    }
                    val strJoinToString = if (s2 != null) {
                        s2.joinToString()
                    } else {
                        null
                    }
                    SearchRecent(
                        kind,
                        pref,
                        strJoinToString,
                        listOf(libraryRow.id),
                        field,
                        libraryRow.path,
                        libraryRow.icon,
                        libraryRow.detail
                    )
                }
                frag.onRecentSelected(searchRecent)
            }
            // item click through the adapter's event hook
            28 -> {
                val item = target as ActivityKey
                val columnsTripTimeframe = argument as TripTimeframe
                val aVar = item.itemView
                // The outer adapter is read from the item view's tag; a view without that tag, or
                // with a tag of another type, ignores the click.
                val tag = aVar.getTag(R.id.fastadapter_item_adapter)
                (tag as? BindingHolder)?.let { bindingHolder ->
                    val iA = item.position()
                    // A position of -1 means the item has no adapter position, for instance while
                    // it is being removed, so nothing happens.
                    if (iA != -1) {
                        val tag2 = aVar.getTag(R.id.fastadapter_item)
                        if ((tag2 as? ActivityColumns) != null) {
                            // sub-adapter at the highest offset not above the position
                            val adapter = if (iA >= 0 && iA < bindingHolder.itemCount) {
                                val offsets = bindingHolder.adapterOffsets
                                // indexOfKey gives the index for an exact offset, or the bitwise
                                // inverse of the insertion point when absent, and inv() - 1 steps
                                // back to the previous entry. Example: offsets 0 and 5 with
                                // position 7 give insertion point 2 and index 1, so the adapter
                                // starting at 5.
                                val indexOfKey = offsets.indexOfKey(iA)
                                offsets.valueAt(if (indexOfKey < 0) indexOfKey.inv() - 1 else indexOfKey)
                            } else {
                                null
                            }
                            if (adapter != null) {
                                // Only the first registered extension is looked at.
                                val iterator = bindingHolder.extensions.values.iterator()
                                if (iterator.hasNext()) {
                                    // any registered extension fails the type cast
                                    iterator.next()!!
                                    throw ClassCastException()
                                }
                            }
                        }
                    }
                }
            }
            // open location settings or the app's settings for the SOS problem
        else -> throw IllegalArgumentException("ClickDispatcher kind $kind is not in the build")
    }
}

// Kind 23 (no file constructs it), parked verbatim:
//            // toggle a condition button; the rest are disabled once four are selected
//            23 -> {
//                val frag = target as ResortFragment
//                val resortRequest = argument as ResortRequest
//                frag.showResortSnackbar(resortRequest)
//            }
// (it used import com.zalmetix.slopes.ui.resorts.ResortFragment)
