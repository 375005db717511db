/*
 * Drives a map search bottom sheet and the info sheet that can replace it. `bind` stores the host
 * fragment, configures the sheet views and subscribes to location updates. `clearSearch` undoes
 * that, and nearly every other method does nothing while no fragment is bound. `render` receives
 * each `MapSearchState`, updates the title and chips, asks the Epoxy controller to rebuild and
 * schedules debounced follow-up work. `filterItems` turns the query, the selected filters and the
 * map data into one scored, sorted list of result rows. `showInfoSheet`, `attachInfoSheet` and
 * `onBackPressed` pass content between the two sheets through view tags, and both sheets'
 * behaviors share one `sheetCallback`.
 */
package app.resort

import librarymembers.*
import app.dispatch2.SetStringAction
import adapters.ConsumerAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import asyncstate.FeatureDetailLoader
import com.airbnb.mvrx.Success
import app.flow.suspend.ViewModelUtils
import blocks.InfoSheetStateBlock
import app.ui.components.ChipEntry
import clicks.PurchaseClickListener
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.mapping.AmenityItem_
import com.zalmetix.slopes.ui.widget.FeatureStatusLabel
import com.zalmetix.slopes.ui.widget.IgnoringBottomSheetBehavior
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import compat.Dialogs
import android.view.Menu
import app.altitude.LocationProvider
import core.SystemInsets
import app.deeplink.AppPreferences
import app.deeplink.AuthNavigator
import disposal.Disposables
import app.display.BaseFragment
import factories.ControllerFactory
import functions.DefaultCallbacks
import geo.FeatureGeometry
import app.mapping.info.BaseInfoSheet
import app.mapping.info.FeatureActionListener
import app.mapping.info.FeatureInfoView
import app.mapping.info.FeatureStatusLabelListener
import lambdas.DeferredAction
import lambdas.DeferredCall
import lambdas.SelectorComparator
import launcher.CoroutineLauncher
import layout.SheetLayoutParams
import map.MapViewController
import mapping.AmenityType
import app.resort.map.Building
import app.resort.map.FeatureInfo
import app.resort.map.MappingSource
import mapping.PointOfInterest
import mapping.ResortMapData
import mapping.ShopType
import app.mapsearch.FilterToggleHandler
import app.mapsearch.MapSearchState
import app.mapsearch.MapSearchViewModel
import measure.ViewMetrics
import menuinflater.CompatMenuInflater
import names.MapFeatureNames
import app.navigation.BannerItem
import app.navigation.BaseItem
import app.navigation.BuildingItem
import navigation.BuildingItem2
import app.navigation.CardItem
import navigation.EmergencyInfoItem
import navigation.FilterResultsContent
import app.navigation.FirstAidFilter
import app.navigation.FoodFilter
import app.navigation.FreshTracksFilter
import app.navigation.GateStatus
import app.navigation.HeaderItem2
import navigation.InfoSheetContent
import app.navigation.InformationFilter
import app.navigation.LiftStatus
import app.navigation.NavigationItem
import app.navigation.RecentSearch
import app.navigation.RentalFilter
import app.resort.map.RentalKind
import navigation.ScreenStateI
import app.navigation.SearchFilter
import app.navigation.SnowConditionFilter
import navigation.StatusGroup
import app.navigation.WalkwayItem2
import navigation.WalkwayMatch
import observer.CallbackObserver
import places.PlaceResult
import popup.AnchoredPopupMenu
import app.resort.map.ResolvedMapping
import app.activity3.Resort
import scheduler.MainThreadScheduler
import translation.LanguageManager
import translation.ResortNames
import app.ui.ShareUtils
import app.util.AppUtilsKt
import app.util.TextSearch
import viewcompat.InsetsHelper
import views.ViewUtils
import java.time.Duration
import java.time.Instant
import kotlin.math.max

/**
 * Every collaborator except `viewModel` and `shareDirector` is nullable. A null `locationProvider`
 * means `bind` subscribes to no locations, and `languageManager` is passed as given to every name
 * and search-term lookup.
 */
class ResortSearchPresenter(
    val viewModel: MapSearchViewModel,
    private val authNavigator: AuthNavigator?,
    private val appPreferences: AppPreferences?,
    private val locationProvider: LocationProvider?,
    private val shareDirector: ShareUtils,
    private val languageManager: LanguageManager?
) : FeatureStatusLabelListener {
    /**
     * Set by `bind` and cleared by `clearSearch`. Methods cast it to `ActivityParams` and return
     * early or do nothing when it is null, so calls made before binding or after clearing have no
     * effect.
     */
    private var fragment: BaseFragment? = null
    /**
     * Set to true by `onQueryChanged` for any non-blank query and never set back to false in this
     * class. While it is true, `filterItems` skips the redirect to a recent search.
     */
    var queryEntered = false
    /**
     * `render` compares each incoming state with this one and returns early when they are equal.
     * `clearSearch` nulls it so that the first render after the next bind runs in full.
     */
    private var lastState: MapSearchState? = null
    /**
     * The filters last pushed to the search field as chips. The chip-removed callback in `bind`
     * also reads its size to tell whether the removed chip was the only one.
     */
    private var lastChips: List<SearchFilter>? = null
    private var lastResults: ArrayList<Any>? = null
    /**
     * Added into the peek-height floor computed in `updateSheetHeight`.
     */
    @Volatile private var sheetPadding = 0
    @Volatile private var pendingOffset = 0
    @Volatile private var pendingCount = 0
    /**
     * `updateSheetHeight` returns early while this is false, and `clearSearch` resets it to false.
     */
    @Volatile private var sheetReady = false

    /**
     * Holds the location observer created in `bind` so that `clearSearch` can dispose of it.
     */
    private var searchSubscription: CallbackObserver? = null
    /**
     * The filters offered as typed-text suggestions in the first loop of `filterItems`. It drops
     * the fresh tracks and snow condition filters and every filter in `PRIMARY`; the first two act
     * only as selected chips.
     */
    private val searchFilters = SearchFilter.ALL.filterNot {
        it == FreshTracksFilter.INSTANCE ||
        it == SnowConditionFilter.INSTANCE ||
        SearchFilter.PRIMARY.contains(it)
    }
    /**
     * The Epoxy controller is created on first access, which is in `bind`, and `render` requests
     * model builds from the same instance.
     */
    private val controllerLazy = lazy(ControllerFactory(this, 8))
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The search sheet's state from just before `showInfoSheet` hid it. It is set to
     * `STATE_HIDDEN` when the sheet was already hidden, and dragging or settling states are never
     * stored.
     */
    private var lastSheetState = BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Registered on the search sheet in `bind` and again on every info sheet in `attachInfoSheet`,
     * so one callback receives state changes from both kinds of sheet.
     */
    private val sheetCallback = SearchSheetCallback(this, 0)
    /**
     * Holds only the delayed visibility runnable. Because it is a separate handler, clearing the
     * render debounce queue on `searchHandler` cannot cancel that runnable, and the reverse is
     * also true.
     */
    private val delayHandler = Handler(Looper.getMainLooper())
    private val searchHandler = Handler(Looper.getMainLooper())
    /**
     * Renders that arrive less than 300 ms apart leave only the last one's follow-up work queued.
     */
    private val debounceMillis = 300L
    private val delayedVisibilityRunnable = DeferredAction(this, 6)

    /**
     * The parameter must be a `BaseFragment`; the cast throws otherwise. Call this before any
     * other method, because the rest read the stored fragment.
     */
    fun bind(params: ActivityParams) {
        fragment = params as BaseFragment

        params.getSearchSheetView()?.getBehavior()?.apply {
            // The sheet starts hidden, so nothing shows until something moves the behavior to a
            // visible state.
            setHideable(true)
            setState(BottomSheetBehavior.STATE_HIDDEN)
            g0 = false
            // The same offset ratio serves as the threshold in `updateSheetOffset`.
            setHalfExpandedRatio(params.getSheetOffset())
            // `BottomSheetBehavior` uses the half-expanded state only when fit-to-contents is off.
            setFitToContents(false)
            addBottomSheetCallback(sheetCallback)
        }

        params.getSearchSheetView()?.getRecyclerView()?.apply {
            setController(controllerLazy.value as EpoxyController)
            // A bottom padding equal to the system bottom inset keeps the last rows clear of the
            // navigation bar.
            setPadding(paddingLeft, paddingTop, paddingRight, SystemInsets.bottom)
            InsetsHelper.setInsetsListener(this, SearchListeners(this@ResortSearchPresenter, 11))
        }

        params.getSearchSheetView()?.getContentLayout()?.let { layout ->
            val layoutParams = layout.layoutParams as ViewGroup.MarginLayoutParams
            // Falls back to 24 px when no context is available.
            val baseMargin = params.getContext2()?.resources?.getDimensionPixelSize(2131166409) ?: 24
            // For example, a top inset of 24 plus a base margin of 24 gives a top margin of 48.
            layoutParams.topMargin = SystemInsets.top + baseMargin
            // The params are assigned back so that the view picks up the changed margin on its
            // next layout.
            layout.layoutParams = layoutParams
        }

        params.getSearchSheetView()?.getTitleTextView()?.setOnClickListener(SearchClickListener(this, 0))
        params.getSearchSheetView()?.getCloseButton()?.setOnClickListener(SearchClickListener(this, 1))
        // The end icon clears the query through the same path as typing, so the view model also
        // sees the empty string.
        params.getSearchSheetView()?.getSearchInputLayout()?.setEndIconOnClickListener {
            onQueryChanged("")
        }
        params.getSearchSheetView()?.getSearchEditText()?.apply {
            setOnEditorActionListener(SearchEditorActionListener(this@ResortSearchPresenter, 0))
            setOnQueryChanged { query ->
                onQueryChanged(query)
            }
            // `isLast` is read from `lastChips` at the moment of removal: one shown chip gives
            // size 1 and true, and a null list counts as 0 and is also true.
            setOnChipRemoved { chip ->
                onChipRemoved(chip, (lastChips?.size ?: 0) <= 1)
            }
            setOnFocusChangeListener(SearchFocusListener(this@ResortSearchPresenter, 0))
        }

        // Location updates are delivered on the main thread scheduler, and the observer's error
        // and completion hooks are default callbacks.
        locationProvider?.let { provider ->
            val stream = provider.locations.observeOn(MainThreadScheduler.get())
            val observer = CallbackObserver(
                ConsumerAdapter(SearchCallback(this, 0), 17),
                DefaultCallbacks.ON_ERROR_MISSING,
                DefaultCallbacks.EMPTY_ACTION
            )
            stream.subscribe(observer)
            searchSubscription = observer
        }
    }

    /**
     * Adds an Epoxy `AmenityItem_` model for a building. The model id joins `label` and the
     * building id, so the same building can appear under different labels without id collisions.
     * `selectedRelation` is always null for buildings, and `isSharing` drives the highlight.
     */
    fun buildAmenityItem(controller: EpoxyController, label: String, result: Building, mappingInfo: ResolvedMapping, isSharing: Boolean) {
        AmenityItem_()
            .id(label, result.id)
            .slopesId(result.id)
            .location(FeatureGeometry.buildingPoint(result)?.let { point ->
                A1_2.L(point)
            })
            .defaultName(result.localizedNames.defaultName())
            .name(MapFeatureNames.buildingName(result, languageManager))
            .iconResId(2131231342)
            .amenities(result.amenities)
            .shops(result.shops)
            .selectedRelation(null)
            .namedRelations(MapFeatureNames.buildingRelations(result, languageManager, mappingInfo.mapData))
            .highlighted(isSharing)
            .mappingInfo(mappingInfo)
            .clickListener(SearchListeners(this, 9))
            .let {
                controller.add(it)
            }
    }

    /**
     * Returns a mixed list of rows, each scored by `TextSearch.match`, whose second component is
     * the score and counts as a hit only when it is above 0. When there is no query, each kind of
     * row gets a fixed score instead: places 90, trails 70, routes 69, zones 68, landmarks 67,
     * buildings 66 and points of interest 65. Every row must satisfy all selected chips. The list
     * is sorted by `ResultRanker`, and when the screen is idle the recent searches go on top.
     */
    fun filterItems(
        query: String,
        resorts: List<Resort>,
        buildings: List<PlaceResult>,
        amenities: List<ResortMapData>,
        recentParking: BaseItem?,
        recentLifts: ScreenStateI?,
        lastCableCar: StatusGroup?,
        selectedChips: List<SearchFilter>,
        relationFilters: List<SearchFilter>,
        openingStateFilters: List<SearchFilter>,
        snowActivityFilters: List<SearchFilter>,
        statusFilters: List<SearchFilter>,
        conditionFilters: List<SearchFilter>,
        accessibilityFilters: List<SearchFilter>,
        allRecents: List<RecentSearch>,
        isPickerMode: Boolean,
        skipDefaultRecents: Boolean,
        isSharing: Boolean
    ): List<Any> {
        val results = mutableListOf<Any>()
        // For example, `"  Lift "` becomes `"lift"`.
        val normalizedQuery = query.trim().toString().lowercase()

        // This check runs only when the screen is untouched: no query, no chips and nothing typed
        // yet. Recents count only when they are tied to at least one of the given resorts.
        if (normalizedQuery.isEmpty() && selectedChips.isEmpty() && !queryEntered) {
            val resortIds = resorts.map { it.resortId() }
            val matchingRecents = allRecents.filter { recent ->
                recent.resortIds().any { resortIds.contains(it) }
            }

            // Takes the first matching entry as the latest one, so this relies on `allRecents`
            // being ordered newest first.
            val mostRecentMatch = matchingRecents.firstOrNull()
            if (mostRecentMatch != null) {
                val diff = Duration.between(mostRecentMatch.date(), Instant.now())
                // A gap whose value is under 120, such as 90, hands the recent to posted
                // main-thread work and returns no rows. A value of 200 falls through to the normal
                // build.
                if (AppUtilsKt.toDouble(diff) < 120.0) {
                    mainHandler.post(DeferredCall(3, this, mostRecentMatch))
                    return emptyList()
                }
            }
        }

        // Collects filters whose matching features stay listed even without a name match, at score
        // 66 for buildings and 65 for points of interest. Only category expansions, status filters
        // and condition filters go into it.
        val filterResults = mutableListOf<SearchFilter>()

        if (normalizedQuery.isNotEmpty()) {
            for (filter in searchFilters) {
                val matchesQuery = filter.searchTerms(languageManager).any { matchText ->
                    val match = TextSearch.match(matchText, normalizedQuery)
                    (match?.second ?: 0) > 0
                }
                if (matchesQuery) {
                    // A matched filter appears as a suggestion row of its own.
                    results.add(GateStatus(filter))

                    // Category filters also bring in the filters of the kinds they cover.
                    when (filter) {
                        FirstAidFilter.INSTANCE -> {
                            AppUtilsKt.addAll(filterResults, arrayOf<SearchFilter>(LiftStatus(AmenityType.PATROL), LiftStatus(AmenityType.CLINIC)))
                        }
                        FoodFilter.INSTANCE -> {
                            AppUtilsKt.addAll(filterResults, arrayOf<SearchFilter>(
                                LiftStatus(AmenityType.BAR),
                                LiftStatus(AmenityType.FOOD_COURT),
                                LiftStatus(AmenityType.FAST_FOOD),
                                LiftStatus(AmenityType.CAFE),
                                LiftStatus(AmenityType.RESTAURANT)
                            ))
                        }
                        InformationFilter.INSTANCE -> {
                            AppUtilsKt.addAll(filterResults, arrayOf<SearchFilter>(
                                LiftStatus(AmenityType.INFORMATION),
                                LiftStatus(AmenityType.TICKET_OFFICES),
                                LiftStatus(AmenityType.SKI_SCHOOL)
                            ))
                        }
                        RentalFilter.INSTANCE -> {
                            AppUtilsKt.addAll(filterResults, arrayOf<SearchFilter>(RentalKind(ShopType.RENTAL), RentalKind(ShopType.SPORT)))
                        }
                    }
                }
            }

            // Relation filters are offered as suggestions only while sharing.
            if (isSharing) {
                for (filter in relationFilters) {
                    val matchesQuery = filter.searchTerms(languageManager).any { matchText ->
                        val match = TextSearch.match(matchText, normalizedQuery)
                        (match?.second ?: 0) > 0
                    }
                    if (matchesQuery) {
                        results.add(GateStatus(filter))
                    }
                }
            }

            // Opening-state filters, snow-activity filters and accessibility filters only add
            // suggestion rows. The status and condition loops below also feed `filterResults`.
            for (filter in openingStateFilters) {
                val matchesQuery = filter.searchTerms(languageManager).any { matchText ->
                    val match = TextSearch.match(matchText, normalizedQuery)
                    (match?.second ?: 0) > 0
                }
                if (matchesQuery) {
                    results.add(GateStatus(filter))
                }
            }

            for (filter in snowActivityFilters) {
                val matchesQuery = filter.searchTerms(languageManager).any { matchText ->
                    val match = TextSearch.match(matchText, normalizedQuery)
                    (match?.second ?: 0) > 0
                }
                if (matchesQuery) {
                    results.add(GateStatus(filter))
                }
            }

            for (filter in statusFilters) {
                val matchesQuery = filter.searchTerms(languageManager).any { matchText ->
                    val match = TextSearch.match(matchText, normalizedQuery)
                    (match?.second ?: 0) > 0
                }
                if (matchesQuery) {
                    results.add(GateStatus(filter))
                    filterResults.add(filter)
                }
            }

            for (filter in conditionFilters) {
                val matchesQuery = filter.searchTerms(languageManager).any { matchText ->
                    val match = TextSearch.match(matchText, normalizedQuery)
                    (match?.second ?: 0) > 0
                }
                if (matchesQuery) {
                    results.add(GateStatus(filter))
                    filterResults.add(filter)
                }
            }

            for (filter in accessibilityFilters) {
                val matchesQuery = filter.searchTerms(languageManager).any { matchText ->
                    val match = TextSearch.match(matchText, normalizedQuery)
                    (match?.second ?: 0) > 0
                }
                if (matchesQuery) {
                    results.add(GateStatus(filter))
                }
            }
        }

        // With a fresh tracks or snow condition chip selected, a `NavigationItem` row appears
        // instead of trail rows, unless `skipDefaultRecents` is set.
        if ((selectedChips.contains(FreshTracksFilter.INSTANCE) || selectedChips.contains(SnowConditionFilter.INSTANCE)) && !skipDefaultRecents) {
            results.add(NavigationItem.INSTANCE)
        }

        // Without a query, every listed feature gets the fixed score of its kind.
        buildings.sortedWith(FieldHistory(2)).forEach { resort ->
            if (selectedChips.isNotEmpty()) return@forEach

            // Each place returns early whenever any chip is selected, so places appear only with
            // no chips. With a query, a place is kept only when its name scores above 0.
            if (normalizedQuery.isNotEmpty()) {
                val resortMatch = TextSearch.match(resort.item().name(), normalizedQuery)
                if (resortMatch != null && resortMatch.second > 0) {
                    results.add(WalkwayMatch(resort, resortMatch.second))
                }
            } else {
                results.add(WalkwayMatch(resort, 90))
            }
        }

        // Buildings from every map data are merged and ordered by a `CircleBounds` comparator
        // before scoring, so equal scores keep this order as long as the later sort is stable.
        val sortedBuildings = amenities.flatMap { it.buildings() }.sortedWith(CircleBounds(this, 0))

        // A feature is kept only when every selected chip matches it. With no chips, `all` on an
        // empty list is true, so every building passes.
        sortedBuildings.forEach { building ->
            if (selectedChips.all { it.matches(building to null) }) {
                val data = com.bumptech.glide.c_2.F(building.featureId(), amenities, resorts)
                val parkingLots = data.pointsOfInterest

                // A building scores with the best of its own name, its points of interest's names
                // and its lifts' names. For example, a name score of 40 and a point-of-interest
                // score of 55 give 55.
                if (normalizedQuery.isNotEmpty()) {
                    val nameMatch = TextSearch.match(
                        MapFeatureNames.buildingName(building, languageManager),
                        normalizedQuery
                    )

                    val parkingNameMatches = parkingLots.mapNotNull { lot ->
                        TextSearch.match(
                            MapFeatureNames.poiName(lot, languageManager),
                            normalizedQuery
                        )
                    }.filter { it.second > 0 }

                    val associatedLiftNames = data.lifts().mapNotNull { lift ->
                        TextSearch.match(
                            MapFeatureNames.liftName(lift, languageManager),
                            normalizedQuery
                        )
                    }.filter { it.second > 0 }

                    val bestMatch = (listOfNotNull(nameMatch) + parkingNameMatches + associatedLiftNames)
                        .maxByOrNull { it.second }

                    if (bestMatch != null && bestMatch.second > 0) {
                        results.add(BuildingItem(building, data, bestMatch.second))
                    } else if (filterResults.isNotEmpty() && filterResults.any { it.matches(building to null) }) {
                        results.add(BuildingItem(building, data, 66))
                    } else if (filterResults.isNotEmpty()) {
                        val anyParkingMatch = parkingLots.any { lot ->
                            filterResults.any { it.matches(lot to null) }
                        }
                        if (anyParkingMatch) {
                            results.add(BuildingItem(building, data, 66))
                        } else {
                            val anyAssociatedLiftMatch = data.lifts().any { lift ->
                                filterResults.any { it.matches(lift to null) }
                            }
                            if (anyAssociatedLiftMatch) {
                                results.add(BuildingItem(building, data, 66))
                            }
                        }
                    }
                } else {
                    results.add(BuildingItem(building, data, 66))
                }
            }
        }

        // Points of interest follow the building pattern with 65 as the fallback score, but they
        // fall back only on themselves and their lifts.
        amenities.flatMap { it.pointsOfInterest() }.sortedWith(CircleBounds(this, 1)).forEach { building2 ->
            if (selectedChips.all { it.matches(building2 to null) }) {
                val lifts = com.bumptech.glide.c_2.G(building2.featureId(), amenities, resorts)

                if (normalizedQuery.isNotEmpty()) {
                    val nameMatch = TextSearch.match(
                        MapFeatureNames.poiName(building2, languageManager),
                        normalizedQuery
                    )

                    val associatedLiftNames = lifts.lifts().mapNotNull { lift ->
                        TextSearch.match(
                            MapFeatureNames.liftName(lift, languageManager),
                            normalizedQuery
                        )
                    }.filter { it.second > 0 }

                    val bestMatch = (listOfNotNull(nameMatch) + associatedLiftNames)
                        .maxByOrNull { it.second }

                    if (bestMatch != null && bestMatch.second > 0) {
                        results.add(BuildingItem2(building2, lifts, bestMatch.second))
                    } else if (filterResults.isNotEmpty() && filterResults.any { it.matches(building2 to null) }) {
                        results.add(BuildingItem2(building2, lifts, 65))
                    } else if (filterResults.isNotEmpty()) {
                        val anyAssociatedLiftMatch = lifts.lifts().any { lift ->
                            filterResults.any { it.matches(lift to null) }
                        }
                        if (anyAssociatedLiftMatch) {
                            results.add(BuildingItem2(building2, lifts, 65))
                        }
                    }
                } else {
                    results.add(BuildingItem2(building2, lifts, 65))
                }
            }
        }

        // Pairs features with statuses by position; `zip` stops at the shorter list. Each trail
        // then looks up its status by id, and the status is null when there is none.
        val walkwayDetails = recentLifts?.let { it.features.zip(it.statuses) }
        // Trails whose resolved name equals `"Connector"` are left out whatever the query.
        amenities.flatMap { it.trails() }
            .sortedWith(CircleBounds(this, 2))
            .filter { node -> MapFeatureNames.trailName(node, languageManager) != "Connector" }
            .forEach { node2 ->
                val mappingInfo = walkwayDetails?.find { it.first.id == node2.id }?.second
                // A selected fresh tracks or snow condition chip lets trails through only when
                // `skipDefaultRecents` is set; otherwise those chips exclude every trail.
                if (selectedChips.all { chip ->
                        chip.matches(node2 to mappingInfo) && (chip != FreshTracksFilter.INSTANCE || skipDefaultRecents) &&
                                (chip != SnowConditionFilter.INSTANCE || skipDefaultRecents)
                    }) {
                    val parentBuilding = com.bumptech.glide.c_2.J(node2.id, amenities, resorts)

                    if (normalizedQuery.isNotEmpty()) {
                        val match = TextSearch.match(MapFeatureNames.trailName(node2, languageManager), normalizedQuery)
                        if (match != null && match.second > 0) {
                            results.add(WalkwayItem2(node2, mappingInfo, parentBuilding, match.second))
                        }
                    } else {
                        results.add(WalkwayItem2(node2, mappingInfo, parentBuilding, 70))
                    }
                }
            }

        // Routes take their statuses from `recentParking` in the same positional way.
        val cardDetails = recentParking?.let { it.features.zip(it.statuses) }
        amenities.flatMap { it.routes() }
            .sortedWith(CircleBounds(this, 3))
            .forEach { node3 ->
                val mappingInfo2 = cardDetails?.find { it.first.id == node3.id }?.second
                if (selectedChips.all { chip -> chip.matches(node3 to mappingInfo2) }) {
                    val parentBuilding2 = com.bumptech.glide.c_2.I(node3.id, amenities, resorts)

                    if (normalizedQuery.isNotEmpty()) {
                        val match = TextSearch.match(
                            MapFeatureNames.routeName(node3, languageManager),
                            normalizedQuery
                        )
                        if (match != null && match.second > 0) {
                            results.add(CardItem(node3, mappingInfo2, parentBuilding2, match.second))
                        }
                    } else {
                        results.add(CardItem(node3, mappingInfo2, parentBuilding2, 69))
                    }
                }
            }

        val bannerDetails = lastCableCar?.let { it.features.zip(it.statuses) }
        // Only zones whose localized names are present and non-empty take part; null names fail
        // the `== true` check.
        amenities.flatMap { it.zones() }.filter { it.localizedNames()?.isEmpty()?.not() == true }
            .sortedWith(CircleBounds(this, 4))
            .forEach { node4 ->
                val mappingInfo3 = bannerDetails?.find { it.first.id == node4.id }?.second
                if (selectedChips.all { chip -> chip.matches(node4 to mappingInfo3) }) {
                    val parentBuilding3 = com.bumptech.glide.c_2.H(node4.id, amenities, resorts)

                    if (normalizedQuery.isNotEmpty()) {
                        val match = MapFeatureNames.zoneName(node4, languageManager)?.let {
                            TextSearch.match(it, normalizedQuery)
                        }
                        if (match != null && match.second > 0) {
                            results.add(BannerItem(node4, mappingInfo3, parentBuilding3, match.second))
                        }
                    } else {
                        results.add(BannerItem(node4, mappingInfo3, parentBuilding3, 68))
                    }
                }
            }

        // Landmarks use the same name-presence filter as zones and carry no status.
        amenities.flatMap { it.landmarks() }.filter { it.localizedNames()?.isEmpty()?.not() == true }
            .sortedWith(CircleBounds(this, 5))
            .forEach { node5 ->
                if (selectedChips.all { chip -> chip.matches(node5 to null) }) {
                    val parentBuilding4 = com.bumptech.glide.c_2.K(node5.featureId(), amenities, resorts)

                    if (normalizedQuery.isNotEmpty()) {
                        val match = MapFeatureNames.landmarkName(node5, languageManager)?.let {
                            TextSearch.match(it, normalizedQuery)
                        }
                        if (match != null && match.second > 0) {
                            results.add(HeaderItem2(node5, parentBuilding4, match.second))
                        }
                    } else {
                        results.add(HeaderItem2(node5, parentBuilding4, 67))
                    }
                }
            }

        // The emergency row appears when the only chip is first aid, or when the query matches any
        // of three resource strings. Without a context each of these strings is empty.
        val isFirstAidSelected =
            selectedChips.size == 1 && selectedChips.first() == FirstAidFilter.INSTANCE
        val isEmergencyQuery =
            (TextSearch.match((fragment as ActivityParams?)?.getContext2()?.resources?.getString(2132018500) ?: "", normalizedQuery)?.second ?: 0) > 0
        val isTelephoneQuery =
            (TextSearch.match((fragment as ActivityParams?)?.getContext2()?.resources?.getString(2132018806) ?: "", normalizedQuery)?.second ?: 0) > 0
        val isThingsToKnowQuery =
            (TextSearch.match((fragment as ActivityParams?)?.getContext2()?.resources?.getString(2132019283) ?: "", normalizedQuery)?.second ?: 0) > 0

        if (isFirstAidSelected || isEmergencyQuery || isTelephoneQuery || isThingsToKnowQuery) {
            // The row carries the last resort, or null when the resort list is empty.
            results.add(EmergencyInfoItem(resorts.lastOrNull()))
        }

        // Sorting happens before the recents are inserted, so the recents stay on top whatever
        // their rank would be.
        results.sortWith(SelectorComparator(ResultRanker(this, 0), 2))

        // For recents `[a, b, c, d]`, `take(3)` and reversal give `c, b, a`. Inserting each at
        // index 0 leaves `a, b, c` at the front in the original order.
        if (normalizedQuery.isEmpty() && selectedChips.isEmpty() && !isPickerMode) {
            allRecents.take(3).reversed().forEach { recent ->
                results.add(0, recent)
            }
        }

        return results
    }

    /**
     * Builds the point-of-interest counterpart of `buildAmenityItem`. The default name comes from
     * the localized default name, then `poi.name`, then a resource string, and finally `"Unknown"`
     * when there is no context. Null shops become an empty list, and unlike buildings a selected
     * relation is computed.
     */
    fun buildPointOfInterestItem(controller: EpoxyController, label: String, poi: PointOfInterest, mappingInfo: ResolvedMapping, isSharing: Boolean) {
        val mapData = mappingInfo.mapData
        val fallbackName = (fragment as ActivityParams?)?.getContext2()?.resources?.getString(2132019340) ?: "Unknown"
        val localizedNames = poi.localizedNames
        AmenityItem_()
            .id(label, poi.id)
            .slopesId(poi.id)
            .location(FeatureGeometry.poiPoint(poi)?.let { point ->
                A1_2.L(point)
            })
            .defaultName(if (localizedNames != null) localizedNames.defaultName() else poi.name ?: fallbackName)
            .name(MapFeatureNames.poiName(poi, languageManager))
            .iconResId(2131231341)
            .amenities(poi.amenities)
            .shops(poi.shops ?: emptyList())
            .selectedRelation(MapFeatureNames.poiSelectedRelation(poi, languageManager, mapData))
            .namedRelations(MapFeatureNames.poiRelations(poi, languageManager, mapData))
            .highlighted(isSharing)
            .mappingInfo(mappingInfo)
            .clickListener(SearchListeners(this, 10))
            .let {
                controller.add(it)
            }
    }

    /**
     * Does nothing when unbound or when the coordinate is null.
     */
    fun moveMapTo(coordinate: LocationCoordinate2D?) {
        val frg = fragment as ActivityParams?
        if (frg != null && coordinate != null) {
            frg.getMapController()?.moveTo(coordinate)
        }
    }

    /**
     * Null content means close. The first branch runs when an info sheet is attached: it only
     * stores the content on that sheet's tag and hides it, and the shared `sheetCallback` is then
     * told of the state change.
     */
    fun showInfoSheet(content: InfoSheetContent?) {
        val frg = fragment as ActivityParams? ?: return
        val infoSheet = frg.getRoot()?.findViewWithTag<View>("info-bottom-sheet")
        if (infoSheet != null) {
            infoSheet.tag = content
            BottomSheetBehavior.from(infoSheet).setState(BottomSheetBehavior.STATE_HIDDEN)
            return
        }
        // With no info sheet attached and null content, nothing happens.
        if (content != null) {
            val sheetView: View? = frg.getSearchSheetView()
            val behavior = frg.getSearchSheetView()?.getBehavior()
            if (sheetView != null && behavior != null) {
                // A hidden search sheet is restored by the view model before the content is shown.
                if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                    lastSheetState = BottomSheetBehavior.STATE_HIDDEN
                    ViewModelUtils.withState(viewModel, InfoSheetStateBlock(8, this, content))
                    return
                }
                // The content rides on the search sheet's tag while that sheet hides, and its
                // visible state is kept in `lastSheetState`.
                sheetView.tag = content
                // Hiding requires a hideable behavior, so this is set before the state change.
                behavior.setHideable(true)
                if (listOf(
                        BottomSheetBehavior.STATE_EXPANDED,
                        BottomSheetBehavior.STATE_HALF_EXPANDED,
                        BottomSheetBehavior.STATE_COLLAPSED
                    ).contains(behavior.state)
                ) {
                    lastSheetState = behavior.state
                }
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
            }
        }
    }

    /**
     * The soft input mode is reset first, because that step still reads `fragment`. Pending
     * debounced work and delayed visibility work are then cancelled so neither runs against a
     * detached presenter. The cleared caches make the next bind start fresh.
     */
    fun clearSearch() {
        (fragment as ActivityParams?)?.getHostActivity()?.window?.setSoftInputMode(48)

        fragment = null

        lastState = null
        lastChips = null
        lastResults = null

        sheetReady = false

        searchHandler.removeCallbacksAndMessages(null)
        delayHandler.removeCallbacksAndMessages(null)

        searchSubscription?.let { Disposables.dispose(it) }
    }

    /**
     * Clearing focus after hiding the keyboard also leaves the field's focus listener in its
     * unfocused state.
     */
    fun hideKeyboard() {
        (fragment as ActivityParams?)?.getSearchSheetView()?.getSearchEditText()?.let { editText ->
            val manager = editText.context.getSystemService("input_method") as? InputMethodManager
            manager?.hideSoftInputFromWindow(editText.windowToken, 0)
            editText.clearFocus()
        }
    }

    /**
     * Ends in `STATE_HIDDEN`, not collapsed, after telling the view model that the sheet is going
     * away.
     */
    fun collapseSheet() {
        (fragment as ActivityParams?)?.getSearchSheetView()?.getBehavior()?.let { behavior ->
            viewModel.hideSheet()
            behavior.setHideable(true)
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    /**
     * When `hideInfoSheet` is true, follow-up work for the sheet view is posted so that it runs
     * after the expand request.
     */
    fun expandSheet(hideInfoSheet: Boolean) {
        (fragment as ActivityParams?)?.getSearchSheetView()?.let { sheetView ->
            sheetView.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)

            if (hideInfoSheet) {
                mainHandler.post(DeferredAction(sheetView, 4))
            }
        }
    }

    /**
     * Back presses are handled in this order: an attached info sheet is closed first, and
     * otherwise a search sheet in any visible or moving state is hidden. It returns false when
     * unbound or when the sheet is already hidden, so the caller handles back itself.
     */
    fun onBackPressed(): Boolean {
        (fragment as ActivityParams?)?.let { fragment ->
            fragment.getRoot()?.let { root ->
                (root.findViewWithTag<View>("info-bottom-sheet") as? BaseInfoSheet)?.let {
                    showInfoSheet(null)
                    return true
                }

                fragment.getSearchSheetView()?.let { sheetView ->
                    when (sheetView.getBehavior().state) {
                        BottomSheetBehavior.STATE_DRAGGING,
                        BottomSheetBehavior.STATE_SETTLING,
                        BottomSheetBehavior.STATE_EXPANDED,
                        BottomSheetBehavior.STATE_COLLAPSED,
                        BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                            collapseSheet()
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Only status labels that report `getShowInfo()` open the dialog. The secondary button is
     * added only when the resort has a status link.
     */
    override fun onFeatureLabelClicked(view: View) {
        when (view) {
            is FeatureStatusLabel -> {
                if (view.getShowInfo()) {
                    val status = view.getResort()?.statusLink
                    (fragment as ActivityParams?)?.getContext2()?.let { context ->
                        Dialogs.builder(context, 0, 2132017599, 2132017597).apply {
                            setPositiveButton(android.R.string.ok, null)
                            if (status != null) {
                                setSecondaryButton(2132017598, StatusDialogListener(0, context, status))
                            }
                        }.create().show()
                    }
                }
            }
        }
    }

    /**
     * Runs a `FeatureDetailLoader` in the bound fragment's coroutine scope, and launches nothing
     * when unbound.
     */
    fun openFeatureDetail(host: BaseFragment, key: String, feature: FeatureInfo) {
        (fragment as ActivityParams?)?.let { frag ->
            CoroutineLauncher.launch(
                frag.getCoroutineScope(),
                null,
                null,
                FeatureDetailLoader(this, key, feature, host, null, 1),
                3
            )
        }
    }

    /**
     * The menu is inflated into a popup anchored on the given view. Its click listener receives
     * the host, the resort and the feature.
     */
    fun showFeatureMenu(host: BaseFragment, anchorView: View, result: Resort, mapSource: MappingSource, feature: FeatureInfo) {
        val context = anchorView.context
        AnchoredPopupMenu(context, anchorView, 0).apply {
            CompatMenuInflater(context)
                .inflate(2131689498, menu as Menu)
            menuItemClickListener = MenuItemClickListener(this@ResortSearchPresenter, host, result, feature, 0)
            show()
        }
    }

    /**
     * Returns null when unbound and `Unit` otherwise, even when the view has no parent or the
     * parent has no height yet.
     */
    fun updateSheetOffset(view: View): Unit? {
        val frg = fragment as ActivityParams? ?: return null
        val parent = view.parent as? View
        val parentHeight = parent?.height?.takeIf { it > 0 }

        if (parent != null && parentHeight != null) {
            val isFullSheet = view == frg.getSearchSheetView()
            val contentTop = if (isFullSheet) {
                frg.getSearchSheetView()?.getContentLayout()?.top ?: 0
            } else {
                0
            }

            // This is the sheet's visible height from its top, less the content offset for the
            // search sheet. For example, a parent of 2000, a top of 1200 and a content top of 100
            // give 700.
            val viewStart = parentHeight - view.top - contentTop
            val constraintTop = ViewMetrics.screenBottom(parent)
            // For example, a screen bottom of 2100 against a parent of 2000 gives a translation of
            // 100.
            val translation = constraintTop - parentHeight

            frg.getMapController()?.let { controller ->
                val visibleHeight = max(viewStart, frg.getSheetHeight())
                val updatedTranslation = (visibleHeight + translation).toDouble()
                (controller as MapViewController).updateBottomPadding(
                    updatedTranslation,
                    !isFullSheet || viewStart <= frg.getSheetOffset() * parentHeight + 1
                )
            }
        }
        return Unit
    }

    fun updateSheetHeight() {
        val frg = fragment as ActivityParams? ?: return
        // Runs only while the fragment reports expanded and `sheetReady` is true.
        if (!frg.isExpanded() || !sheetReady) return

        val sheetView = frg.getSearchSheetView() ?: return
        sheetView.apply {
            setMinHeight(frg.getSheetState())
            val recyclerPadding = getRecyclerView().top + (SystemInsets.top + SystemInsets.bottom) + sheetPadding
            val currentMargin = (getContentLayout().layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            val contentHeight = frg.getSheetHeight() + currentMargin

            // The peek height is the larger of the content height and the padding floor. For
            // example, 600 + 48 = 648 against 200 + 24 + 48 + 0 = 272 gives 648.
            getBehavior().setPeekHeight(max(contentHeight, recyclerPadding))

            // A transparent sheet gets the visibility runnable after 500 ms, once only. A runnable
            // posted on a `Handler` has `what` 0, so `hasMessages(0)` detects one that is still
            // pending.
            if (alpha == 0f && !delayHandler.hasMessages(0)) {
                delayHandler.postDelayed(delayedVisibilityRunnable, 500)
            }

            frg.onSheetLayoutChanged()
        }
    }

    /**
     * The query is cleared before the filter is toggled. Removing the last chip also dismisses the
     * sheet and shows the filter results content.
     */
    fun onChipRemoved(filter: SearchFilter, isLast: Boolean) {
        onQueryChanged("")
        viewModel.updateState(FilterToggleHandler(true, true, filter, viewModel))
        if (isLast) {
            viewModel.dismissSheet()
            showInfoSheet(FilterResultsContent())
        }
    }

    /**
     * The field is updated first, so calls made from code, such as clearing, stay in step with
     * what is shown. A blank query never resets `queryEntered`.
     */
    fun onQueryChanged(query: String) {
        (fragment as ActivityParams?)?.getSearchSheetView()?.getSearchEditText()?.let { editText ->
            editText.setQueryText(query)
        }
        if (!query.isBlank()) {
            queryEntered = true
        }
        viewModel.hideSheet()
        viewModel.setState(SetStringAction(query, 2))
    }

    /**
     * Returns null when unbound, before the comparison, so a state that arrives while unbound is
     * not recorded. Equal states return at once. The title is filled only for loaded resorts, from
     * the last resort's localized name or an empty name, and it is set to null without a context.
     */
    fun render(state: MapSearchState): Unit? {
        val resorts = state.resorts
        val chips = state.selectedFilters
        val frg = fragment as ActivityParams? ?: return null
        if (state == lastState) return Unit

        lastState = state

        if (resorts is Success) {
            frg.getSearchSheetView()?.getTitleTextView()?.let { textView ->
                val context = frg.getContext2()
                textView.text = if (context != null) {
                    val lastResort = (resorts.value as List<Resort>).lastOrNull()
                    val resortName = lastResort?.let { ResortNames.localizedName(it, languageManager) } ?: ""
                    context.getString(2132017862, resortName)
                } else {
                    null
                }
            }
        }

        // Chips are pushed only when the selected filters change, so re-renders do not reset the
        // field's chips.
        if (chips != lastChips) {
            lastChips = chips
            frg.getSearchSheetView()?.getSearchEditText()?.let { editText ->
                editText.setChips(chips.map { chip ->
                    ChipEntry(
                        chip.chipLabel(languageManager),
                        chip.chipIcon(languageManager)
                    )
                })
            }
        }

        (controllerLazy.value as EpoxyController).requestModelBuild()
        // Follow-up work runs once state updates have settled.
        searchHandler.removeCallbacksAndMessages(null)
        searchHandler.postDelayed(DeferredCall(2, this, state), debounceMillis)

        val infoSheet = frg.getRoot()?.let { root ->
            root.findViewWithTag<View>("info-bottom-sheet") as? BaseInfoSheet
        }

        // An attached info sheet receives every state that is not skipped.
        infoSheet?.onStateChanged(state)
        return Unit
    }

    /**
     * Requires a bound fragment with a context. The tag it sets is the one that `showInfoSheet`,
     * `onBackPressed` and `render` search for, and the bottom padding is a dimension plus the
     * system bottom inset.
     */
    fun attachInfoSheet(infoSheet: BaseInfoSheet) {
        val frg = fragment as ActivityParams?
        val context: Context? = frg?.getContext2()
        if (frg == null || context == null) return

        ViewUtils.removeFromParent(infoSheet)
        infoSheet.tag = "info-bottom-sheet"
        infoSheet.setMinHeight(frg.getSheetState())
        infoSheet.setListener(frg as FeatureActionListener)
        val padding = infoSheet.resources.getDimensionPixelSize(2131166162) + SystemInsets.bottom
        infoSheet.setPadding(infoSheet.paddingLeft, infoSheet.paddingTop, infoSheet.paddingRight, padding)

        // The new behavior starts hidden and hideable. For a feature info view, the altitude graph
        // becomes the behavior's `ignoredView`.
        val behavior = IgnoringBottomSheetBehavior<View>(context, null)
            .apply {
                setHideable(true)
                setState(BottomSheetBehavior.STATE_HIDDEN)

                if (infoSheet is FeatureInfoView) {
                    infoSheet.getAltitudeGraphView()?.let { graphView ->
                        ignoredView = graphView
                    }
                }

                addBottomSheetCallback(sheetCallback)
            }

        val layoutParams = SheetLayoutParams(-1)
            .apply { setBehavior(behavior) }
        frg.getRoot()?.addView(infoSheet, layoutParams)

        // This is posted so that it runs after the view has been added with its behavior.
        mainHandler.post(DeferredAction(behavior, 5))

        if (infoSheet is FeatureInfoView) {
            // Only feature info views get a purchase button listener.
            infoSheet.getPurchaseButton()?.setOnClickListener(PurchaseClickListener(4, this, infoSheet))
        }
    }

}
