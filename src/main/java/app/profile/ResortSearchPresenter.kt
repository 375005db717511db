/*
 * Runs a map's search bottom sheet. bind wires the sheet's behavior, list, text field and location
 * stream to this presenter. render pushes each new MapSearchState into the title, the chips and
 * the Epoxy controller, and buildSearchResults turns a query, the active tokens and the resort
 * mappings into scored, sorted rows. restoreState and restoreOnShow are shared by saveAndCollapse,
 * showInfoSheet, onBackPressed and restoreSheetState, so a hidden sheet can come back at its
 * former position. bind has to run first, because most methods return early while host is null;
 * detach clears host and the cached state.
 */
package app.profile

import actions.ApplyTokenAction
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import blocks.InfoSheetStateBlock
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import core.CloseOverlaysEvent
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.widget.FeatureStatusLabel
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.deeplink.ScreenNavigator
import data.SlopesSettings
import app.ui.decor.CardGroupSpacingDecoration
import dialogs.alertDialogBuilder
import app.records.BeaconLocationResponse as FeaturedItem
import app.ui.base.BaseFragment
import geometry.documentOffset
import geometry.documentTop
import geometry.toMapInset
import app.guide.CoroutineBlock
import handlers.DispatchEntryPoint
import app.radar.BaseTrailInfoView
import app.radar.InfoSheetListener
import app.radar.RadarBaseView
import app.radar.ResortSearchContract
import initializers.ControllerInitializer
import insets.SystemInsets
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.launch
import app.library.DialogClickListener
import app.library.LibraryMenuActions
import listeners.SheetStateCallback
import app.location.GpsLocationProvider
import app.map3.BaseMapEntry as DefaultMapController
import app.map3.MapEdge
import app.map3.MapInset
import app.map3.PanelState
import app.resort.model.Amenity
import app.resort.model.Base
import app.profile.SortComparator as SearchResultComparator
import app.resort.model.Amenity as AmenityType
import app.resort.model.Building
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.MapFeature
import app.resort.model.MapSource
import app.resort.model.ResolvedMapping
import app.resort.model.Shop as ShopType
import app.resort.model.Trail
import app.resort.model.Walkway
import layout.layoutModeOf as layoutMode
import matching.searchSubject
import names.amenityName
import names.areaName
import names.buildingName
import names.gateName
import names.liftName
import names.trailName
import names.walkwayName
import app.stats2.LayoutMode
import app.stats2.LocaleHelper
import app.stats2.ResortNames.getDisplayName as resortDisplayName
import recycler.setItemDecoration
import reducers.SearchStateReducer
import resolve.resolveAmenity
import resolve.resolveBuilding
import resolve.resolveGate
import resolve.resolveLift
import resolve.resolveTrail
import resolve.resolveWalkway
import com.zalmetix.slopes.db.Resort
import app.animation.DispatchRunnable
import app.map.search.MapSearchState
import app.map.search.ResortSearchFilters
import app.map.search.ResortSearchViewModel
import app.map.search.SearchSectionType
import app.map.search.SearchUserFeature
import app.filter.BaseFeature as AmenityResult
import app.filter.AmenityToken
import app.filter.BuildingFeature as BuildingResult
import app.filter.FilterOption as Condition
import app.filter.Highlights as FirstAidToken
import app.filter.Flag as FoodToken
import app.filter.GateFeature as GateResult
import app.filter.GateStatuses
import app.filter.LiftState as LiftResult
import app.filter.LiftStatuses
import app.filter.FriendFeature as NavigationItem
import app.filter.WeatherForecast as PrimaryQuickToken
import app.filter.PremiumQuickStart as QuickFilterHeader
import app.filter.RecentSearch
import app.filter.EmergencyItem as Resort2Item
import app.filter.HighlightsUiState as SecondaryQuickToken
import app.filter.Logbook as ServicesToken
import app.filter.ShopToken
import app.filter.Guide as ShopsToken
import app.filter.TokenState as TokenSuggestion
import app.filter.TrailState as TrailResult
import app.filter.TrailStatuses
import app.filter.UserFeature
import searchtoken.ViewHelper
import app.filter.Walkway as WalkwayResult
import sections.buildSection
import app.media.ShareHelper
import app.highlights.HighlightsTaskRunnable
import app.util7.CommonUtils.toSeconds as elapsedValue
import util.fuzzyMatch
import com.airbnb.mvrx.Success
import app.bridge2.ViewModelUtils.withState
import librarymembers.*
import app.ui.widgets.ChipEntry

/**
 * units is the LocaleHelper handed to every name, label, title and token lookup below. A null
 * dataSource means bind subscribes to no location stream.
 */
class ResortSearchPresenter(
    val viewModel: ResortSearchViewModel,
    val resortRepository: ScreenNavigator,
    val settingsRepository: SlopesSettings,
    val dataSource: GpsLocationProvider?,
    shareHelper: ShareHelper,
    @JvmField val units: LocaleHelper
) : ResortSearchContract {
    /**
     * Set by bind and cleared by detach. Almost every method below does nothing, or returns null
     * or false, while it is null.
     */
    @JvmField var host: SearchSheetHost? = null
    /**
     * setQuery sets this for a non-blank query. While it is true, buildSearchResults skips
     * reopening a recent search.
     */
    var queryPending = false
    /**
     * render skips a state equal to this one. detach clears it, so the first render after a new
     * bind always runs.
     */
    var lastState: MapSearchState? = null
    /**
     * The chips of the search field are rebuilt only when the token list differs from this one.
     */
    var lastTokens: List<Condition>? = null
    var lastResults: List<Any>? = null
    /**
     * Added to the recycler's top when updateSheetHeight works out the sheet's peek value.
     */
    @Volatile @JvmField var extraOffset = 0
    @Volatile @JvmField var pendingBuildCount = 0
    @Volatile @JvmField var pendingRevealCount = 0
    /**
     * updateSheetHeight does nothing until this is true, and detach sets it back to false.
     */
    @Volatile @JvmField var sheetReady = false
    /**
     * True after saveAndCollapse hid a visible sheet, telling restoreSheetState to bring back
     * restoreState. showInfoSheet, onBackPressed, detach and restoreSheetState itself clear it.
     */
    var restoreOnShow = false
    /**
     * The location subscription made in bind, which detach disposes.
     */
    var flowSubscription: Disposable? = null

    /**
     * Every filter option except the two quick tokens and the groupTwo options. These are the
     * categories buildSearchResults offers as suggestions first, and the only ones that can expand
     * into group tokens.
     */
    val categories = Condition.allOptions.filter {
        it != PrimaryQuickToken && it != SecondaryQuickToken && it !in Condition.groupTwo
    }
    val controller: EpoxyController by lazy(ControllerInitializer(21, this))
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The state the search sheet goes back to when restored. It starts collapsed, is updated by
     * showInfoSheet, onBackPressed and saveAndCollapse, and is passed through adjustStateForMode
     * before use.
     */
    var restoreState = STATE_COLLAPSED
    /**
     * One callback serves both sheets: bind adds it to the search sheet, and attachInfoSheet
     * passes it when building the info sheet.
     */
    val sheetCallback = SheetStateCallback(2, this)
    /**
     * updateSheetHeight posts tickRunnable here only while hasMessages(0) is false. detach drops
     * whatever is still pending.
     */
    val hideHandler = Handler(Looper.getMainLooper())
    /**
     * render removes any earlier task before posting a new one, so in a burst of states less than
     * debounceMillis apart only the last one's task runs.
     */
    val debounceHandler = Handler(Looper.getMainLooper())
    val debounceMillis = 300L
    val tickRunnable = DispatchRunnable(16, this)

    // attaches the presenter to the host and sets up the search sheet
    fun bind(g: SearchSheetHost) {
        // The host is stored before any listener is added, because the listeners and the pane-mode
        // check below reach the views through this presenter.
        host = g
        // The sheet starts hidden and hideable. expandSheet, setSheetHalfExpanded or
        // restoreSheetState show it later.
        g.getBottomSheet()?.behavior?.let { b ->
            b.isHideable = true
            b.state = BottomSheetBehavior.STATE_HIDDEN
            b.K = false
            b.N(g.getHalfExpandedRatio())
            b.M(false)
            b.addBottomSheetCallback(sheetCallback)
        }

        if (isPaneMode()) {
            g.getBottomSheet()?.let { s ->
                g.getBottomSheet()?.behavior?.let { b ->
                    M1_2.C(s, b, true)
                }
            }
        }

        // This listener is added once per bind and runs on every layout pass of the sheet.
        g.getBottomSheet()?.let { s ->
            g.getBottomSheet()?.behavior?.let { b ->
                s.addOnLayoutChangeListener(
                    ResortSearchBottomSheetLayoutListener(
                        s,
                        g,
                        b
                    )
                )
            }
        }
        // The list gets the controller, a spacing decoration sized from
        // timeline_sheet_margin_bottom, and bottom padding equal to the system bottom inset, so
        // its last row can scroll clear of that inset.
        g.getBottomSheet()?.recyclerView?.let { rv ->
            rv.setController(controller)
            setItemDecoration(
                rv,
                CardGroupSpacingDecoration(
                    rv.resources.getDimensionPixelSize(
                        R.dimen.timeline_sheet_margin_bottom
                    )
                )
            )
            rv.setOnScrollChangeListener(ScrollDividerListener(g))
            rv.updatePadding(bottom = SystemInsets.bottom)
            ViewCompat.setOnApplyWindowInsetsListener(rv, ResortEpoxyItemCallbacks(this, 0))
        }
        // The top margin is the system top inset plus backup_top_spacer. Without a context the
        // spacer falls back to a raw 24, so a top inset of 80 gives a margin of 104.
        g.getBottomSheet()?.contentLayout?.let { content ->
            val params = content.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = SystemInsets.top + (g.getContext()?.resources?.getDimensionPixelSize(
                R.dimen.backup_top_spacer
            ) ?: 24)
            content.layoutParams = params
        }
        // The title, the close button and the end icon share one listener class, told apart by the
        // indices 0, 1 and 2.
        g.getBottomSheet()?.titleTextView?.setOnClickListener(SearchSheetClickListener(this, 0))
        g.getBottomSheet()?.closeButton?.setOnClickListener(SearchSheetClickListener(this, 1))
        g.getBottomSheet()?.searchInputLayout
            ?.setEndIconOnClickListener(SearchSheetClickListener(this, 2))

        // The editor action, query changes, chip removals and focus changes are all routed back
        // into this presenter through dispatch objects, each with its own index.
        g.getBottomSheet()?.searchEditText?.let { ce ->
            ce.setOnEditorActionListener(FragmentEditorActionListener(0, this))
            ce.onQueryChanged = { query -> DispatchingFunction1(this, 1)(query) }
            ce.onChipRemoved = { id -> DispatchingFunction1(this, 2)(id) }
            ce.setOnFocusChangeListener(SearchFocusListener(0, this))
        }

        // Location updates are observed on the main thread. The subscription is kept so that
        // detach can dispose it.
        dataSource?.let { source ->
            val onLocation = DispatchingFunction1(this, 4)
            flowSubscription = source.location.observeOn(AndroidSchedulers.mainThread())
                .subscribe { onLocation(it) }
        }
    }

    companion object {
        @JvmStatic
        fun buildSections(state: MapSearchState): ResortSearchFilters {
            val tokens = state.searchTokens
            val difficultyTokens = state.difficultyTokens
            val resortTokens = state.resortTokens
            val relationTokens = state.relationTokens
            val canHandleDeepLink = state.canHandleDeepLink
            val isMultiple = state.isSearchingMultipleResorts
            var hasFilter = false
            // hasFilter becomes true at the first active token that is in groupOne or is an
            // amenity or shop token, and the loop stops there.
            for (t in tokens) {
                if (t in Condition.groupOne || t is AmenityToken || t is ShopToken) {
                    hasFilter = true
                    break
                }
            }
            val group1 = if (!hasFilter && canHandleDeepLink) {
                listOf<Condition>(
                    PrimaryQuickToken,
                    SecondaryQuickToken
                )
            } else {
                emptyList()
            }
            val resortSection = buildSection(
                tokens,
                SearchSectionType.RESORT,
                resortTokens
            )
            // The resort section is shown only while several resorts are searched and resort
            // tokens exist. A single-resort search with three resort tokens gets no resort
            // section.
            val shownResortSection = if (!isMultiple || resortTokens.isEmpty()) null else resortSection
            val areaSection = buildSection(
                tokens,
                SearchSectionType.AREA,
                relationTokens
            )
            val shownAreaSection = if (relationTokens.isEmpty()) null else areaSection
            val difficultySection = buildSection(
                tokens,
                SearchSectionType.DIFFICULTY,
                difficultyTokens
            )
            // listOfNotNull drops the sections set to null above. The difficulty section is also
            // dropped while a filter token is active, even when difficulty tokens exist.
            val group2 = listOfNotNull(
                shownResortSection,
                shownAreaSection,
                if (!hasFilter && difficultyTokens.isNotEmpty()) difficultySection else null
            )
            return ResortSearchFilters(group1, group2)
        }

        private const val STATE_COLLAPSED = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun buildSearchResults(
        qq: String,
        resorts: List<Resort>,
        featuredItems: List<FeaturedItem>,
        mappings: List<ResolvedMapping>,
        liftStatuses: LiftStatuses?,
        trailStatuses: TrailStatuses?,
        gateStatuses: GateStatuses?,
        activeTokens: List<Condition>,
        difficulties: List<Condition>,
        userFeatures: List<Condition>,
        shoppingTokens: List<Condition>,
        shopTokens: List<Condition>,
        shopCategoryTokens: List<Condition>,
        restaurantTokens: List<Condition>,
        allRecentSearches: List<RecentSearch>,
        hideRecentSearches: Boolean,
        suppressQuickFilterHeader: Boolean,
        includeDifficultyTokens: Boolean,
        fullRecentTokens: List<SearchUserFeature>,
        selectedFeatureIds: Set<String>
    ): List<Any> {
        // Rows are appended in groups: token suggestions, the quick-filter header, friends, user
        // features, then amenities, buildings, trails, lifts, gates and walkways, and an emergency
        // row. The sort near the end sets the final order, and recent searches are put in front
        // after it.
        val results = arrayListOf<Any>()
        // The query is trimmed and lowercased before any match, so "  Lift " is matched as "lift"
        // and a query of only spaces counts as empty.
        val q = qq.trim().lowercase()
        // Trail rows carry this flag, and it adds the header row further down.
        val quickFilterActive = !suppressQuickFilterHeader &&
            (activeTokens.contains(PrimaryQuickToken) || activeTokens.contains(SecondaryQuickToken))
        // reopen a recent search of one of the current resorts while it is still fresh
        if (q.isEmpty() && activeTokens.isEmpty() && !queryPending) {
            // Only the first recent search that touches any current resort is checked. If it is
            // too old, no other recent search is tried.
            val resortIds = resorts.map { it.id }
            val matchingRecents = allRecentSearches.filter { rec ->
                rec.resortIds.any { id ->
                    id in resortIds
                }
            }
            val lastRecent = matchingRecents.firstOrNull()
            if (lastRecent != null) {
                val elapsed = Duration.between(lastRecent.timestamp, Instant.now())
                // When that search's elapsed value is under 120, the task is posted to run later
                // on the main thread. The empty list returned now leaves the sheet without rows in
                // the meantime.
                if (elapsedValue(elapsed) < 120.0) {
                    val runnable = HighlightsTaskRunnable(16, this, lastRecent)
                    mainHandler.post(runnable)
                    return emptyList()
                }
            }
        }

        // Collects the group tokens that matched categories expand into, plus the matching shop
        // and shop-category tokens. Features whose names miss the query are still listed when one
        // of these tokens matches them.
        val matchedTokens = arrayListOf<Condition>()
        val lbl = units

        // suggest tokens whose search terms match the query
        if (q.length > 0 && resorts.isNotEmpty()) {
            for (cond in categories) {
                val matches = cond.detailLabels(lbl).any {
                    (fuzzyMatch(it, q)?.second ?: 0) > 0
                }
                if (matches) {
                    results.add(TokenSuggestion(cond))
                    // Only these four categories expand into amenity or shop tokens. Any other
                    // matched category adds just its own suggestion row.
                    when (cond) {
                        FirstAidToken ->
                            addAllTokens(
                                matchedTokens,
                                arrayOf<Condition>(
                                    AmenityToken(AmenityType.PATROL),
                                    AmenityToken(AmenityType.CLINIC)
                                )
                            )

                        FoodToken ->
                            addAllTokens(
                                matchedTokens,
                                arrayOf<Condition>(
                                    AmenityToken(AmenityType.BAR),
                                    AmenityToken(AmenityType.FOOD_COURT),
                                    AmenityToken(AmenityType.FAST_FOOD),
                                    AmenityToken(AmenityType.CAFE),
                                    AmenityToken(AmenityType.RESTAURANT)
                                )
                            )

                        ServicesToken ->
                            addAllTokens(
                                matchedTokens,
                                arrayOf<Condition>(
                                    AmenityToken(AmenityType.INFORMATION),
                                    AmenityToken(AmenityType.TICKET_OFFICES),
                                    AmenityToken(AmenityType.SKI_SCHOOL)
                                )
                            )

                        ShopsToken ->
                            addAllTokens(
                                matchedTokens,
                                arrayOf<Condition>(
                                    ShopToken(ShopType.RENTAL),
                                    ShopToken(ShopType.SPORT)
                                )
                            )

                        else -> {}
                    }
                }
            }
            // Difficulty options are suggested only when the caller asks for them.
            if (includeDifficultyTokens) {
                for (cond in difficulties) {
                    val matches = cond.detailLabels(lbl).any {
                        (fuzzyMatch(it, q)?.second ?: 0) > 0
                    }
                    if (matches) {
                        results.add(TokenSuggestion(cond))
                    }
                }
            }
            for (cond in userFeatures) {
                val matches = cond.detailLabels(lbl).any {
                    (fuzzyMatch(it, q)?.second ?: 0) > 0
                }
                if (matches) {
                    results.add(TokenSuggestion(cond))
                }
            }
            for (cond in shoppingTokens) {
                val matches = cond.detailLabels(lbl).any {
                    (fuzzyMatch(it, q)?.second ?: 0) > 0
                }
                if (matches) {
                    results.add(TokenSuggestion(cond))
                }
            }
            // Only shop tokens and shop-category tokens feed matchedTokens. Matching difficulty,
            // user-feature, shopping or restaurant options are merely suggested.
            for (cond in shopTokens) {
                val matches = cond.detailLabels(lbl).any {
                    (fuzzyMatch(it, q)?.second ?: 0) > 0
                }
                if (matches) {
                    results.add(TokenSuggestion(cond))
                    matchedTokens.add(cond)
                }
            }
            for (cond in shopCategoryTokens) {
                val matches = cond.detailLabels(lbl).any {
                    (fuzzyMatch(it, q)?.second ?: 0) > 0
                }
                if (matches) {
                    results.add(TokenSuggestion(cond))
                    matchedTokens.add(cond)
                }
            }
            for (cond in restaurantTokens) {
                val matches = cond.detailLabels(lbl).any {
                    (fuzzyMatch(it, q)?.second ?: 0) > 0
                }
                if (matches) {
                    results.add(TokenSuggestion(cond))
                }
            }
        }

        // The header is appended here, but the final sort decides where it ends up.
        if (quickFilterActive) {
            results.add(QuickFilterHeader)
        }

        // Friends are listed only when no token is active. With a query they get their fuzzy name
        // score, and without one a fixed 90.
        val featuredSorted = featuredItems.sortedWith(FeaturedItemComparator(2))
        for (item in featuredSorted) {
            if (activeTokens.isNotEmpty()) {
                continue
            }
            if (q.length > 0) {
                val nameMatch = fuzzyMatch(item.friend.name, q)
                if (nameMatch != null && nameMatch.second > 0) {
                    results.add(NavigationItem(item, nameMatch.second))
                }
            } else {
                results.add(NavigationItem(item, 90))
            }
        }

        // User features are also listed only without tokens. A query lists them by name score; an
        // empty query lists only the selected ones, at 95.
        if (activeTokens.isEmpty()) {
            for (feature in fullRecentTokens) {
                if (q.length > 0) {
                    val sMatch = fuzzyMatch(feature.name, q)
                    if (sMatch != null && sMatch.second > 0) {
                        results.add(UserFeature(feature, sMatch.second))
                    }
                } else {
                    if (feature.id in selectedFeatureIds) {
                        results.add(UserFeature(feature, 95))
                    }
                }
            }
        }

        // add amenities
        val amenityList = arrayListOf<Base>()
        // Amenities from every mapping are pooled and sorted before matching.
        for (b in mappings) {
            amenityList.addAll(b.bases)
        }
        val amenitiesSorted = amenityList.sortedWith(SearchResultComparator(this, 0))
        for (amenity in amenitiesSorted) {
            // A feature is skipped as soon as any active token rejects it. With no tokens, any
            // over an empty list is false, so every feature passes.
            if (activeTokens.any { !it.matches(searchSubject(amenity, null)) }) continue
            val searchedSuggestions = resolveAmenity(amenity.id, mappings, resorts)
            val foundBuildings = searchedSuggestions.buildings
            if (q.length > 0) {
                val sMatch = fuzzyMatch(amenityName(amenity, lbl), q)
                val buildingMatches = foundBuildings.mapNotNull {
                    fuzzyMatch(
                        buildingName(it, lbl),
                        q
                    )
                }.filter { it.second > 0 }
                val areaMatches =
                    searchedSuggestions.areas().mapNotNull {
                        fuzzyMatch(
                            areaName(
                                it,
                                lbl
                            ), q
                        )
                    }.filter { it.second > 0 }
                // The amenity scores with the best of its own name, its buildings' names and its
                // areas' names. A name scoring 40 and a building scoring 75 list it at 75.
                val searchCombined =
                    listOfNotNull(sMatch) + buildingMatches + areaMatches
                val bestSearchMatch = searchCombined.maxByOrNull { it.second }
                if (bestSearchMatch != null && bestSearchMatch.second > 0) {
                    results.add(
                        AmenityResult(
                            amenity,
                            searchedSuggestions,
                            bestSearchMatch.second
                        )
                    )
                } else if (matchedTokens.isNotEmpty()) {
                    // When no name matches, the amenity is listed at 66 if a matched token fits
                    // the amenity itself, one of its buildings or one of its areas, checked in
                    // that order.
                    val hasDirectMatch =
                        matchedTokens.any { it.matches(searchSubject(amenity, null)) }
                    if (hasDirectMatch) {
                        results.add(AmenityResult(amenity, searchedSuggestions, 66))
                    } else if (foundBuildings.any { b4 -> matchedTokens.any { it.matches(searchSubject(b4, null)) } }
                    ) {
                        results.add(AmenityResult(amenity, searchedSuggestions, 66))
                    } else if (searchedSuggestions.areas().any { b3 ->
                            matchedTokens.any {
                                it.matches(
                                    searchSubject(
                                        b3,
                                        null
                                    )
                                )
                            }
                        }
                    ) {
                        results.add(AmenityResult(amenity, searchedSuggestions, 66))
                    }
                }
            } else {
                // An empty query lists every amenity that passed the tokens, at the fixed score
                // 66.
                results.add(AmenityResult(amenity, searchedSuggestions, 66))
            }
        }

        // add buildings
        val buildingList = arrayListOf<Building>()
        for (b in mappings) {
            buildingList.addAll(b.buildings)
        }
        val buildingsSorted =
            buildingList.sortedWith(SearchResultComparator(this, 1))
        // Buildings follow the amenity scheme with a fixed score of 65. The token fallback checks
        // only the building and its areas.
        for (m in buildingsSorted) {
            if (activeTokens.any { !it.matches(searchSubject(m, null)) }) continue
            val searchedsuggestions = resolveBuilding(m.id, mappings, resorts)
            if (q.length > 0) {
                val nameMatch =
                    fuzzyMatch(buildingName(m, lbl), q)
                val areaMatches =
                    searchedsuggestions.areas().mapNotNull {
                        fuzzyMatch(
                            areaName(it, lbl), q
                        )
                    }
                // nameMatch is not filtered on its own, but the best.second > 0 check below still
                // rejects a zero score.
                val greaterMatches = areaMatches.filter { it.second > 0 }
                val combinedMatches = listOfNotNull(nameMatch) + greaterMatches
                val best = combinedMatches.maxByOrNull { it.second }
                if (best != null && best.second > 0) {
                    results.add(BuildingResult(m, searchedsuggestions, best.second))
                } else if (matchedTokens.isNotEmpty()) {
                    val directMatch = matchedTokens.any { it.matches(searchSubject(m, null)) }
                    if (directMatch) {
                        results.add(
                            BuildingResult(
                                m,
                                searchedsuggestions,
                                65
                            )
                        )
                    } else if (searchedsuggestions.areas()
                            .any { h -> matchedTokens.any { it.matches(searchSubject(h, null)) } }
                    ) {
                        results.add(
                            BuildingResult(
                                m,
                                searchedsuggestions,
                                65
                            )
                        )
                    }
                }
            } else {
                results.add(
                    BuildingResult(m, searchedsuggestions, 65)
                )
            }
        }

        // add trails
        val trailSearch = arrayListOf<Trail>()
        for (b in mappings) {
            trailSearch.addAll(b.trails)
        }
        // Statuses are paired with trails by position, and zip stops at the shorter list. Each
        // trail then finds its pair by id, so a trail without one gets a null status.
        val substitutedStatuses =
            if (trailStatuses != null) trailStatuses.trails.zip(trailStatuses.statuses) else null
        val prefiltered =
            trailSearch.sortedWith(SearchResultComparator(this, 2))
        // Trails whose resolved name equals "Connector" are never listed.
        val trailSortedFiltered = prefiltered.filterNot {
            trailName(it, lbl) == "Connector"
        }
        for (t in trailSortedFiltered) {
            val status = substitutedStatuses?.firstOrNull { it.first.id == t.id }
            val status2 = status?.second
            // Tokens see the trail together with its status, so a token can filter on status.
            if (activeTokens.any { !it.matches(searchSubject(t, status2)) }) continue
            val trailMapping = resolveTrail(t.id, mappings, resorts)
            // Trails have no token fallback: with a query, only a positive name match lists them.
            if (q.length > 0) {
                val nameMatch = fuzzyMatch(trailName(t, lbl), q)
                if (nameMatch != null && nameMatch.second > 0) {
                    results.add(
                        TrailResult(
                            t,
                            status2,
                            trailMapping,
                            nameMatch.second,
                            quickFilterActive
                        )
                    )
                }
            } else {
                // An empty query lists each trail at 70, carrying the quick-filter flag.
                results.add(TrailResult(t, status2, trailMapping, 70, quickFilterActive))
            }
        }

        // add lifts
        val liftRequestList = arrayListOf<LiftStructure>()
        for (b in mappings) {
            liftRequestList.addAll(b.liftStructures)
        }
        val substitutedLiftStatus =
            if (liftStatuses != null) liftStatuses.lifts.zip(liftStatuses.statuses) else null
        val liftsSorted =
            liftRequestList.sortedWith(SearchResultComparator(this, 3))
        // Lifts work like trails, with lift statuses and a fixed score of 69.
        for (l in liftsSorted) {
            val status = substitutedLiftStatus?.firstOrNull { it.first.id == l.id }
            val status2 = status?.second
            if (activeTokens.any { !it.matches(searchSubject(l, status2)) }) continue
            val filtered = resolveLift(l.id, mappings, resorts)
            if (q.length > 0) {
                val nameMatch =
                    fuzzyMatch(liftName(l, lbl), q)
                if (nameMatch != null && nameMatch.second > 0) {
                    results.add(
                        LiftResult(
                            l,
                            status2,
                            filtered,
                            nameMatch.second
                        )
                    )
                }
            } else {
                results.add(LiftResult(l, status2, filtered, 69))
            }
        }

        // add gates
        val gateList = arrayListOf<Gate>()
        for (b in mappings) {
            gateList.addAll(b.gates)
        }
        // Gates without any localized name are dropped before sorting. Walkways below are filtered
        // the same way.
        val filteredgates = gateList.filter {
            val names = it.localizedNames
            names != null && !names.isEmpty()
        }
        val substitutedGateStatus =
            if (gateStatuses != null) gateStatuses.gates.zip(gateStatuses.statuses) else null
        val sortedgates = filteredgates.sortedWith(SearchResultComparator(this, 4))
        for (gt in sortedgates) {
            val status = substitutedGateStatus?.firstOrNull { it.first.id == gt.id }
            val status2 = status?.second
            if (activeTokens.any { !it.matches(searchSubject(gt, status2)) }) continue
            val filt = resolveGate(gt.id, mappings, resorts)
            if (q.length > 0) {
                // A null gate name gives a null match, so the gate is left out for any non-empty
                // query.
                val nameMatch = gateName(gt, lbl)?.let { fuzzyMatch(it, q) }
                if (nameMatch != null && nameMatch.second > 0) {
                    results.add(GateResult(gt, status2, filt, nameMatch.second))
                }
            } else {
                // An empty query lists each gate at 68, and each walkway below at 67.
                results.add(GateResult(gt, status2, filt, 68))
            }
        }

        // add walkways
        val walkwaysList = arrayListOf<Walkway>()
        for (b in mappings) {
            walkwaysList.addAll(b.walkways)
        }
        val namedWalkways = walkwaysList.filter {
            val names = it.localizedNames
            names != null && !names.isEmpty()
        }
        val sortedWalkways = namedWalkways.sortedWith(SearchResultComparator(this, 5))
        for (walk in sortedWalkways) {
            if (activeTokens.any {
                    !it.matches(
                        searchSubject(
                            walk,
                            null
                        )
                    )
                }) continue
            val connected = resolveWalkway(walk.id, mappings, resorts)
            if (q.length > 0) {
                val nameMatch = walkwayName(walk, lbl)?.let { fuzzyMatch(it, q) }
                if (nameMatch != null && nameMatch.second > 0) {
                    results.add(WalkwayResult(walk, connected, nameMatch.second))
                }
            } else {
                results.add(WalkwayResult(walk, connected, 67))
            }
        }

        // showFullShops holds when the only active token is FirstAidToken.
        val showFullShops =
            activeTokens.size == 1 && activeTokens.first() == FirstAidToken
        // Each of the three amenity strings is fuzzy-matched against the query. Without a context
        // the string is empty.
        val restaurantsString = host?.getContext()?.resources?.getString(R.string.amenity_search_restaurants) ?: ""
        val restaurantMatch = fuzzyMatch(restaurantsString, q)
        val hasRestaurantMatch = (restaurantMatch?.second ?: 0) > 0

        val officesString = host?.getContext()?.resources?.getString(R.string.amenity_search_ticket_offices) ?: ""
        val officeMatch = fuzzyMatch(officesString, q)
        val hasOfficeMatch = (officeMatch?.second ?: 0) > 0

        val fastFoodString = host?.getContext()?.resources?.getString(R.string.amenity_search_fast_food) ?: ""
        val fastFoodMatch = fuzzyMatch(fastFoodString, q)
        val hasFastFoodMatch = (fastFoodMatch?.second ?: 0) > 0

        // One emergency row for the last resort is added when there is a resort and any of the
        // four conditions holds.
        if (resorts.isNotEmpty() && (showFullShops || hasRestaurantMatch || hasOfficeMatch || hasFastFoodMatch)) {
            results.add(Resort2Item(resorts.lastOrNull()))
        }
        // All rows are sorted by the comparator built with the query, and its result is cast to
        // Int.
        val comparator = DispatchingFunction2<Any?, Any?, Any?>(0, this, q)
        results.sortWith { a, b -> comparator(a, b) as Int }

        // add recent searches at the top of the results
        val include = q.isEmpty() && activeTokens.isEmpty() && !hideRecentSearches
        if (include) {
            // Up to three are reversed, then each is inserted at index 0. For [A, B, C] this
            // inserts C, then B, then A, so the top reads A, B, C in the original order.
            allRecentSearches.take(3).reversed().forEach { results.add(0, it) }
        }

        return results
    }

    /**
     * The search sheet's rows for [state]: the results of its query and tokens, best first, a row
     * each with its label; a suggested token applies that token and a recent search runs again.
     */
    fun buildModels(controller: EpoxyController, state: MapSearchState) {
        // Resorts are read only when the resorts request has succeeded. Otherwise the list is
        // empty, which also turns off token suggestions in buildSearchResults.
        val resorts = ((state.resorts as? Success<*>)?.invoke() as? List<*>).orEmpty().filterIsInstance<Resort>()
        // The flags are fixed here: recent searches are shown, the quick header is allowed, and
        // difficulty tokens are included. The user-feature options are passed as an empty list.
        val results = buildSearchResults(
            state.searchQuery, resorts, state.friendLocations, state.mappings, state.liftStatuses,
            state.trailStatuses, state.gateStatuses, state.searchTokens, state.difficultyTokens, emptyList(),
            state.amenityTokens, state.shopTokens, state.baseTokens, state.nearbyTokens, state.recentSearches,
            false, false, true, state.userFeatures, state.searchUserFeatureHighlights,
        )
        // Only results that are app.filter.NavigationItem get a row, and the row id comes from the
        // result's index, so rows are keyed by position.
        results.forEachIndexed { index, result ->
            val item = result as? app.filter.NavigationItem ?: return@forEachIndexed
            controller.add(
                com.zalmetix.slopes.ui.epoxy.SimpleItem_()
                    .id("search-result", index.toLong())
                    .title(item.getLabel(units))
                    .clickListener(View.OnClickListener {
                        // A suggested token is applied without opening the search, and a recent
                        // search sets its query again.
                        when (item) {
                            is TokenSuggestion -> selectFilter(item.token, false)
                            is RecentSearch -> setQuery(item.query)
                            else -> {}
                        }
                    })
            )
        }
    }

    fun moveMapTo(target: LocationCoordinate2D?) {
        // Does nothing without a host or a target.
        val h = host ?: return
        if (target == null) return
        h.getNavigator()?.moveTo(target)
    }

    fun reset() {
        // The text field and the view model's query are cleared first, then the reducer updates
        // the rest of the search state.
        setQuery("")
        viewModel.updateQuery(SearchStateReducer(25))
    }

    /** showInfoSheet under the name the record screen's presenter calls (attach(null) hides the info sheet). */
    fun attach(e0: Any?) = showInfoSheet(e0)

    /**
     * showInfoSheet under the name the trip screen calls with its map search's selection (a map
     * feature, a friend) when the selection changes; null hides the info sheet.
     */
    fun select(entry: app.filter.Condition?) = showInfoSheet(entry)

    /**
     * The app events the record screen passes on: CloseOverlaysEvent closes the info sheet and
     * hides the search sheet; other events change nothing here.
     */
    fun onAppEvent(event: Any) {
        // The event is compared by identity, so only the CloseOverlaysEvent object itself closes
        // the sheets.
        if (event === CloseOverlaysEvent) {
            showInfoSheet(null)
            collapseSheet()
        }
    }

    fun showInfoSheet(e0: Any?) {
        // Any existing info sheet takes the new entry as its tag and is hidden, and the method
        // ends there.
        val h = host ?: return
        val existing = h.getRoot()?.findViewWithTag<View>("info-bottom-sheet")
        if (existing != null) {
            existing.tag = e0
            BottomSheetBehavior.from(existing).state = BottomSheetBehavior.STATE_HIDDEN
            return
        }
        // With no info sheet open, a null entry changes nothing.
        if (e0 == null) return
        val bottomSheet = h.getBottomSheet() ?: return
        val behavior = h.getBottomSheet()?.behavior ?: return

        // If the search sheet is already hidden, restoreState becomes hidden unless a restore is
        // pending. The entry then goes to the state block through withState.
        if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            if (!restoreOnShow) restoreState = BottomSheetBehavior.STATE_HIDDEN
            restoreOnShow = false
            withState(viewModel, InfoSheetStateBlock(11, this, e0))
            return
        }
        // Otherwise the entry is left on the search sheet's tag. A resting visible state is
        // remembered, and the search sheet is hidden.
        bottomSheet.tag = e0
        behavior.isHideable = true
        if (behavior.state in listOf(
                BottomSheetBehavior.STATE_EXPANDED,
                BottomSheetBehavior.STATE_HALF_EXPANDED,
                BottomSheetBehavior.STATE_COLLAPSED
            )
        ) {
            restoreState = behavior.state
        }
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun detach(resolveResort: Boolean) {
        // a sheet that was hidden for later restore resets the query unless told otherwise
        if (restoreOnShow && !resolveResort) {
            restoreOnShow = false
            reset()
        }

        // The window's soft input mode is set to adjust nothing while host is still set, since the
        // activity is reached through it.
        host?.getActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        host = null
        lastState = null
        lastTokens = null
        lastResults = null
        sheetReady = false
        // Pending debounce and hide tasks are dropped along with the location subscription.
        debounceHandler.removeCallbacksAndMessages(null)
        hideHandler.removeCallbacksAndMessages(null)
        flowSubscription?.dispose()
    }

    fun onBackPressed() {
        val h = host ?: return
        // restoreOnShow is cleared first, so a sheet hidden by saveAndCollapse does not come back
        // after back is pressed.
        restoreOnShow = false
        val infoSheet = h.getRoot()?.findViewWithTag<View>("info-bottom-sheet")
        // restoreState is set to hidden before the info sheet closes, so the search sheet stays
        // hidden.
        if (infoSheet != null) {
            restoreState = BottomSheetBehavior.STATE_HIDDEN
            showInfoSheet(null)
        }
        // An already hidden search sheet only resets the query. Any other state is hidden.
        if (h.getBottomSheet()?.behavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            reset()
            return
        }
        collapseSheet()
    }

    fun hideKeyboard() {
        // The keyboard is hidden through the field's window token, and the field loses focus.
        val c = host?.getBottomSheet()?.searchEditText ?: return
        val imm = c.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(c.windowToken, 0)
        c.clearFocus()
    }

    // hides the search sheet
    fun collapseSheet(): Unit? {
        // Returns null when there is no host, sheet or behavior, and Unit otherwise.
        return host?.getBottomSheet()?.behavior?.let { b ->
            b.isHideable = true
            b.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    fun expandSheet(keyboard: Boolean) {
        // With keyboard set, a task is posted on the main thread after the state change.
        host?.getBottomSheet()?.let {
            it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            if (keyboard) {
                mainHandler.post(DispatchRunnable(18, it))
            }
        }
    }

    // sheet handles the back press navigation and returns true if it consumed the event
    fun handleBackPress(): Boolean {
        // Only an info sheet that is a RadarBaseView counts here; closing it consumes the press.
        val h = host ?: return false
        val root = h.getRoot() ?: return false
        val infoSheet = root.findViewWithTag<View>("info-bottom-sheet")
        if (infoSheet is RadarBaseView) {
            showInfoSheet(null)
            return true
        }
        val bsContainer = h.getBottomSheet()
        if (bsContainer != null) {
            val b = bsContainer.behavior
            // A search sheet that is moving or resting in any visible state is hidden and the
            // press is consumed. A hidden sheet returns false.
            if (b.state in listOf(
                    BottomSheetBehavior.STATE_DRAGGING,
                    BottomSheetBehavior.STATE_SETTLING,
                    BottomSheetBehavior.STATE_EXPANDED,
                    BottomSheetBehavior.STATE_COLLAPSED,
                    BottomSheetBehavior.STATE_HALF_EXPANDED
                )
            ) {
                collapseSheet()
                return true
            }
        }
        return false
    }

    fun isPaneMode(): Boolean =
        host?.getContext()?.let { layoutMode(it) } == LayoutMode.PANE

    fun onFeatureStatusClicked(view: View) {
        val label = view as? FeatureStatusLabel
        // The dialog opens only for a FeatureStatusLabel with showInfo set. Its neutral button
        // appears only when the resort has a status page.
        if (label != null && label.showInfo) {
            val statusLink = label.resort?.statusPage
            host?.getContext()?.let { context ->
                val builder = alertDialogBuilder(context, 0, R.string.resort_status_dialog_title, R.string.resort_status_dialog_message)
                builder.setPositiveButton(android.R.string.ok, null)
                if (statusLink != null) {
                    builder.setNeutralButton(R.string.resort_status_open_page, DialogClickListener(10, context, statusLink))
                }
                builder.create().show()
            }
        }
    }

    fun setSheetHalfExpanded() {
        val c = host?.getBottomSheet()
        // In pane mode this becomes expanded through adjustStateForMode.
        c?.behavior?.state = adjustStateForMode(BottomSheetBehavior.STATE_HALF_EXPANDED)
    }

    // in pane mode the half-expanded and collapsed states become expanded
    fun adjustStateForMode(targetState: Int): Int {
        // Other states pass through unchanged, for example STATE_HIDDEN in pane mode.
        if (isPaneMode()) {
            if (targetState == BottomSheetBehavior.STATE_HALF_EXPANDED || targetState == BottomSheetBehavior.STATE_COLLAPSED) {
                return BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return targetState
    }

    fun saveAndCollapse() {
        val h = host ?: return
        val s = h.getBottomSheet()?.behavior ?: return
        // Acts only from a resting visible state. A dragging, settling or hidden sheet is left as
        // it is, and no restore is set up.
        if (s.state in listOf(
                BottomSheetBehavior.STATE_EXPANDED,
                BottomSheetBehavior.STATE_HALF_EXPANDED,
                BottomSheetBehavior.STATE_COLLAPSED
            )
        ) {
            restoreState = s.state
            restoreOnShow = true
            hideKeyboard()
            s.isHideable = true
            s.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    fun loadFeatureDetails(
        feature: MapFeature?,
        resortId: String?,
        fragment: BaseFragment
    ) {
        val h = host ?: return
        // The block runs in the host's coroutine scope. Nothing starts without a host.
        h.getCoroutineScope().launch { CoroutineBlock(this@ResortSearchPresenter, resortId, feature, fragment, null, 16).invoke(this) }
    }

    fun showFeatureMenu(
        h: BaseFragment,
        view: View,
        t: Resort,
        mappingInfo: MapSource,
        item: MapFeature
    ) {
        val context = view.context
        // The menu is anchored to the clicked view. Its item clicks go to LibraryMenuActions,
        // given this presenter, the fragment, the resort and the feature.
        val popup = PopupMenu(context, view)
        popup.menuInflater.inflate(R.menu.search_feature_menu, popup.menu)
        popup.setOnMenuItemClickListener(
            LibraryMenuActions(
                this,
                h,
                t,
                item,
                2
            )
        )
        popup.show()
    }

    fun scrollToView(target: View): Unit? {
        // Returns null without a host and Unit otherwise. A parent of zero height changes nothing.
        val h = host ?: return null
        // In pane mode the inset comes straight from the target view.
        if (isPaneMode()) {
            h.getNavigator()?.let { map ->
                val inset = toMapInset(target)
                (map as DefaultMapController).setInset(
                    inset,
                    true
                )
            }
        } else {
            val parent = target.parent as? View
            val containerHeight = parent?.height?.takeIf { height -> height > 0 }
            if (parent != null && containerHeight != null) {
                val isScrollable = target == h.getBottomSheet()
                val contentTop =
                    if (isScrollable) h.getBottomSheet()?.contentLayout?.top ?: 0 else 0
                // targetVisible is the container height minus the target's top and, for the search
                // sheet, its content top. For example, 2000 − 1200 − 100 = 700.
                val targetVisible = containerHeight - target.top - contentTop
                val belowContainer = documentTop(parent) - containerHeight
                h.getNavigator()?.let { map ->
                    val inset = MapInset(
                        MapEdge.BOTTOM,
                        documentOffset(target, Math.max(targetVisible, h.getMaxHeight()) + belowContainer)
                    )
                    var withinPeek = true
                    if (isScrollable) {
                        val ratio = h.getBottomSheet()?.behavior?.G ?: h.getHalfExpandedRatio()
                        // withinPeek turns false once targetVisible exceeds the container height
                        // times the ratio, plus 1. With a ratio of 0.5 and a height of 2000 the
                        // limit is 1001, so 700 keeps it true.
                        if (!(targetVisible.toFloat() <= containerHeight.toFloat() * ratio + 1)) {
                            withinPeek = false
                        }
                    }
                    (map as DefaultMapController).setInset(inset, withinPeek)
                }
            }
        }
        return Unit
    }

    fun restoreSheetState() {
        // Acts only after saveAndCollapse, and the flag is cleared before the sheet reappears.
        if (restoreOnShow) {
            restoreOnShow = false
            val s = host?.getBottomSheet()?.behavior ?: return
            s.isHideable = true
            s.state = adjustStateForMode(restoreState)
        }
    }

    fun updateSheetHeight() {
        val h = host ?: return
        // Runs only while the host is expanded and sheetReady is set.
        if (!h.isExpanded()) return
        if (!sheetReady) return
        val bs = h.getBottomSheet() ?: return
        bs.setMinHeight(host?.getPeekHeight() ?: 0)
        val systemInsets = SystemInsets.top + SystemInsets.bottom
        // The value passed on is the larger of max height plus top margin and recycler top plus
        // system insets plus extraOffset. With a max height of 600, a margin of 80, a recycler top
        // of 300 and insets of 150, this gives max(680, 450) = 680.
        val recyclerPeek = bs.recyclerView.top + systemInsets + extraOffset
        val params = bs.contentLayout.layoutParams as? ViewGroup.MarginLayoutParams
        val md = params?.topMargin ?: 0
        val added = (host?.getMaxHeight() ?: 0) + md
        bs.behavior.P(Math.max(added, recyclerPeek))
        // A fully transparent sheet gets tickRunnable after 500 ms, unless one is already pending.
        if (bs.alpha == 0f && !hideHandler.hasMessages(0)) {
            hideHandler.postDelayed(tickRunnable, 500L)
        }
        // The host is told the search opened on every call that gets this far.
        host?.onSearchOpened()
    }

    override fun selectFilter(filter: Condition, firstOpen: Boolean) {
        // The typed query is cleared before the token is applied.
        setQuery("")
        viewModel.dispatch(ApplyTokenAction(true, true, filter, viewModel))
        // On a first open, the search is opened and a ViewHelper entry is passed to showInfoSheet.
        if (firstOpen) {
            viewModel.openSearch()
            this.showInfoSheet(ViewHelper())
        }
    }

    /**
     * A chip of the search field was removed: [id] is its token's FilterOption.token, and that
     * token leaves the search.
     */
    fun onResultSelected(state: MapSearchState, id: String) {
        // An id that matches no active token changes nothing.
        val token = state.searchTokens.firstOrNull { it.token(units) == id } ?: return
        viewModel.dispatch(ApplyTokenAction(false, false, token, viewModel))
    }

    override fun setQuery(query: String) {
        // Any non-blank query also sets queryPending. The view model is told about every query,
        // including an empty one.
        host?.getBottomSheet()?.searchEditText?.queryText = query
        if (query.isNotBlank()) {
            queryPending = true
        }
        viewModel.search(query)
    }

    fun render(state: MapSearchState) {
        val tokens = state.searchTokens
        // The host check comes before the equality check, so a state rendered while detached is
        // not cached.
        val h = host ?: return

        if (state == lastState) return
        lastState = state

        val uiState = state.resorts
        // The title follows the last resort only once resorts have loaded. Without a resort the
        // generic title is used.
        if (uiState is Success<*>) {
            val resort = (uiState() as List<*>).lastOrNull() as Resort?

            val resortName = resort?.let { resortDisplayName(it, units) }
            h.getBottomSheet()?.titleTextView?.let { tv ->
                val txt = if (resortName != null) {
                    h.getContext()?.getString(R.string.resort_status_title_format, resortName)
                } else {
                    h.getContext()?.getString(R.string.resort_status_title)
                }
                tv.text = txt
            }
        }

        // Chips are replaced only when the token list changed, each one keyed by its token string.
        if (tokens != lastTokens) {
            lastTokens = tokens
            h.getBottomSheet()?.searchEditText?.let { ce ->
                val chips = tokens.map {
                    ChipEntry(
                        it.token(units),
                        it.title(units)
                    )
                }
                ce.chips = chips
            }
        }

        // The controller rebuilds on every new state, and the debounced task then follows from the
        // latest state only.
        controller.requestModelBuild()
        // recompute the sheet height once the state settles
        debounceHandler.removeCallbacksAndMessages(null)
        debounceHandler.postDelayed(HighlightsTaskRunnable(15, this, state), debounceMillis)

        val infoSheetView = h.getRoot()?.findViewWithTag<View>("info-bottom-sheet")
        // Only an info sheet that is a RadarBaseView is passed the new state.
        val infoSheet = if (infoSheetView is RadarBaseView) {
            infoSheetView
        } else {
            null
        }
        infoSheet?.onStateChanged(state)
    }

    fun attachInfoSheet(i: RadarBaseView) {
        val h = host
        val root = h?.getRoot()
        if (h != null && root != null) {
            // The host is cast to InfoSheetListener, so a host that is not one throws here.
            i.listener = h as InfoSheetListener
            val sheetBehaviour = M1_2.f0(
                root,
                i,
                h.getPeekHeight(),
                SystemInsets.bottom,
                sheetCallback,
                "info-bottom-sheet",
                true
            )
            // A trail info view anchors its sheet behavior to the altitude graph and routes
            // purchase clicks back through this presenter.
            if (i is BaseTrailInfoView) {
                i.altitudeGraphView?.let { graph ->
                    sheetBehaviour.anchorView = graph
                }
                i.purchaseButton?.setOnClickListener(
                    DispatchEntryPoint(
                        17,
                        this,
                        i
                    )
                )
            }
        }
    }
}

/** Adds every token of [tokens] to [target] (the group tokens a matched category expands into). */
private fun addAllTokens(target: MutableList<Condition>, tokens: Array<Condition>) {
    target.addAll(tokens)
}
