/*
 * Runs a global search screen, with its list built from view-model state. The text field feeds the
 * query and focus state into the view model, and each state change rebuilds the list through the
 * controller and updates the toolbar's reset-filters item. Picking a recent or a place first
 * records it as a recent. If a pick request is pending, the choice goes back as a fragment result
 * and the screen pops. Otherwise the app navigates to the matching destination or hands a map
 * handle to the guide screen, and companion helpers supply section titles, result limits and
 * swipe-to-remove for recent rows.
 */
package com.zalmetix.slopes.ui.search

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.addTextChangedListener
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseGridFragment
import base.LoadingState
import base.NavBarState
import base.createScreenController
import cards.cardGroup
import chips.ActiveChipPopup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import app.search.ModelCollector
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentGlobalSearchBinding
import com.zalmetix.slopes.databinding.ItemSearchTokenChipBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.epoxy.CardWrapperGroupModel
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.library.LibraryRowItem
import com.zalmetix.slopes.ui.library.LibraryRowItem_
import com.zalmetix.slopes.ui.library.LibrarySectionHeaderItem_
import com.google.android.material.chip.Chip
import images.IconSpec
import insets.bottomBarHeight
import keyboard.hideKeyboard
import keyboard.showKeyboard
import app.map.MapIcon
import app.map.MapSpot
import app.deeplink.LibraryListNavAction
import app.deeplink.NavToSummaryAction
import app.deeplink.NavToUpcomingTripAction
import navigation.NavigationActivity
import app.deeplink.PastTripNavAction
import app.deeplink.ResortNavAction
import navigation.applyMaxWidthPadding
import searchkit.CardHandle
import app.search.ChipRow
import searchkit.GuideMapRequests
import searchkit.LibraryAction
import searchkit.ListModelCollector
import searchkit.LogbookFilterMenus
import searchkit.MapHandle
import app.search.PassFilter
import app.search.PlaceFilter
import app.search.PlaceResult
import app.search.PlaceMapper
import app.search.SearchTextUtils
import searchkit.ResortFilterMenus
import search.GlobalSearchViewModelFactory
import app.search.ResortFilters
import app.search.SearchCardBuilder
import searchkit.SearchPreferences
import app.search.SearchScope
import app.search.SearchSource
import app.search.SpotItem
import searchkit.configureCloseIcon
import searchkit.showFilterPopup
import touch.SwipeBuilder
import com.airbnb.epoxy.EpoxyTouchHelper
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlin.math.roundToInt

class GlobalSearchFragment : BaseGridFragment(R.layout.fragment_global_search) {

    /**
     * Fragment-scoped view model whose state drives invalidate, the list controller and the
     * selection flow below.
     */
    val viewModel: GlobalSearchViewModel by fragmentViewModel()

    lateinit var vmFactory: GlobalSearchViewModelFactory

    /**
     * Both must be assigned before use, because reading a lateinit property earlier throws;
     * guideMapRequests is written by requestGuideMap.
     */
    lateinit var searchPreferences: SearchPreferences
    lateinit var guideMapRequests: GuideMapRequests
    /**
     * Returned as bottomNavState, so this screen reports a loading state that hides the bottom
     * bar.
     */
    private val loadingState = LoadingState(hideBottom = true)
    /**
     * mapHandle, listener and chipPopup are all cleared in onDestroyView so they do not outlive
     * the view; chipPopup holds a Chip from it.
     */
    private var mapHandle: ChipRow? = null
    var listener: Triple<*, *, *>? = null
    /**
     * Becomes true after the first onViewCreated, so the keyboard auto-focus below runs once per
     * fragment instance, even when the view is rebuilt from the back stack with no saved state.
     */
    private var initialFocusHandled = false
    var chipPopup: ActiveChipPopup? = null

    /**
     * Lazy because requireContext only works once the fragment is attached; each menu helper is
     * built on first use.
     */
    private val logbookFilterMenus by lazy { LogbookFilterMenus(requireContext()) }
    private val resortFilterMenus by lazy { ResortFilterMenus(requireContext()) }

    /**
     * Only wrapped library rows whose rowId carries the "recent:" prefix can be swiped, and a
     * completed swipe removes that recent by the id left after the prefix.
     */
    private val swipeCallbacks = object : EpoxyTouchHelper.SwipeCallbacks<CardWrapperGroupModel>() {
        override fun isSwipeEnabledForModel(model: CardWrapperGroupModel): Boolean =
            recentQueryOf(this@GlobalSearchFragment, model) != null

        override fun onSwipeCompleted(model: CardWrapperGroupModel, itemView: View?, position: Int, direction: Int) {
            val recentId = recentQueryOf(this@GlobalSearchFragment, model) ?: return
            viewModel.removeRecent(recentId)
        }
    }

    override val bottomNavState: NavBarState get() = loadingState
    override fun getToolbarTitle(): String = getString(R.string.global_search__title)
    override val topInsetView: View? get() = recyclerView

    /**
     * Puts the activity window back to SOFT_INPUT_ADJUST_NOTHING and drops the view-bound
     * references before the base class tears the view down.
     */
    override fun onDestroyView() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        mapHandle = null
        listener = null
        chipPopup = null
        super.onDestroyView()
    }

    /**
     * The controller calls buildSearchResults with this fragment and the current state on every
     * rebuild.
     */
    override fun createController(): MavericksEpoxyController = createScreenController(viewModel) { state ->
        buildSearchResults(this@GlobalSearchFragment, state)
    }

    override fun createBinding(view: View): ViewBinding = FragmentGlobalSearchBinding.bind(view)

    /**
     * The binding is null while no view exists, so this and the other casts use safe calls.
     */
    override val recyclerView: EpoxyRecyclerView? get() = (binding as FragmentGlobalSearchBinding?)?.recyclerView

    /**
     * After the base refresh, shows the toolbar's reset item only while hasActiveFilters holds;
     * findItem returns null until onViewCreated has added the item.
     */
    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { state ->
            (binding as FragmentGlobalSearchBinding?)?.toolbar?.menu?.findItem(MENU_LIBRARY_FILTERS)?.isVisible =
                hasActiveFilters(state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentGlobalSearchBinding?)?.let { content ->
            val toolbar = content.toolbar
            val searchInput = content.searchInput
            val recyclerView = content.recyclerView
            EpoxyVisibilityTracker().attach(recyclerView)
            content.searchLayout.applyMaxWidthPadding()
            // 1028 = swipe-left movement flags
            SwipeBuilder(recyclerView, 1028, 7)
                .withTarget(CardWrapperGroupModel::class.java)
                .andCallbacks(swipeCallbacks)
            content.scrollView.applyMaxWidthPadding()
            // The stored query is written before the text listener is attached, so restoring the
            // text does not echo back into setQuery.
            withState(viewModel) { state ->
                content.searchInput.setText(state.query)
            }
            searchInput.addTextChangedListener { editable ->
                viewModel.setQuery(editable?.toString())
            }
            // The IME search action is consumed by clearing focus and hiding the keyboard; other
            // actions return false and keep their default handling.
            searchInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clearSearchFocus()
                    true
                } else {
                    false
                }
            }
            searchInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                viewModel.setSearchFocused(hasFocus)
            }
            // Keeps list content clear of the FAB and bottom bar, e.g. a 56 px FAB and 80 px bar
            // give 136 px.
            val bottomPadding = resources.getDimensionPixelSize(R.dimen.fab_size) + requireActivity().bottomBarHeight
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                bottomPadding
            )
            // Each inset pass rebuilds the padding from the fixed base, so repeated passes do not
            // stack (136 px plus a 24 px system bar gives 160 px); the insets are returned
            // unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(recyclerView) { insetView, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                insetView.updatePadding(bottom = bottomPadding + systemBars.bottom)
                insets
            }
            // The item starts hidden and only invalidate shows it; tapping it resets every filter
            // through the view model.
            val filterItem = toolbar.menu.add(0, MENU_LIBRARY_FILTERS, 0, R.string.search_screen__filter_button)
            filterItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            filterItem.isVisible = false
            toolbar.setOnMenuItemClickListener { menuItem ->
                if (menuItem.itemId == MENU_LIBRARY_FILTERS) {
                    viewModel.resetFilters()
                    true
                } else {
                    false
                }
            }
            // Starting a drag while the field has focus drops focus and hides the keyboard, so the
            // list can be browsed unobstructed.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && content.searchInput.hasFocus()) {
                        clearSearchFocus()
                    }
                }
            })
            // Auto-focus runs only on a fresh start; args come from the "args" parcelable, or from
            // a default GlobalSearchArgs when missing, and a non-null preset skips the keyboard.
            // The keyboard call is posted so it runs after the field is attached and focused.
            if (savedInstanceState == null && !initialFocusHandled) {
                val args = arguments?.let { BundleCompat.getParcelable(it, "args", GlobalSearchArgs::class.java) }
                    ?: GlobalSearchArgs()
                if (args.preset == null) {
                    searchInput.requestFocus()
                    searchInput.post { showKeyboard() }
                }
            }
            initialFocusHandled = true
        }
    }

    /**
     * Returns null when there is no view, otherwise clears focus and hides the keyboard using the
     * field's window token.
     */
    fun clearSearchFocus(): Unit? = (binding as FragmentGlobalSearchBinding?)?.searchInput?.let { searchInput ->
        searchInput.clearFocus()
        hideKeyboard(searchInput.windowToken)
    }

    /**
     * A found place is opened as a place recent: its position first, then its bounds (when it has
     * two corners, the map gets the frame).
     */
    fun onPlaceSelected(place: PlaceResult) = onRecentSelected(
        SearchRecent(
            SearchRecent.Kind.PLACE, place.title, place.subtitle, listOf(place.id), place.type,
            listOf(place.coordinate) + place.bounds.orEmpty(), name = place.name,
        )
    )

    /**
     * The recent is recorded before anything else. With a pending pick request the method always
     * returns early: it either sends a result and pops, or does nothing more when no result
     * applies. Branches that read ids.first() need a non-empty ids list, since first() throws on
     * an empty list.
     */
    fun onRecentSelected(recent: SearchRecent) {
        clearSearchFocus()
        viewModel.addRecent(recent)
        val (pendingKey, pendingCategories) = withState(viewModel) { state ->
            state.pickRequestKey to state.categories
        }
        if (pendingKey != null) {
            // A resort yields its id. Under the LIBRARY or LOCATIONS categories, a coordinate is
            // sent instead. Any other case yields null.
            val destinationBundle = when {
                recent.kind == SearchRecent.Kind.RESORT -> {
                    bundleOf(
                        RESULT_RESORT_ID_KEY to recent.ids.first()
                    )
                }
                pendingCategories.any { it == SearchSource.LIBRARY || it == SearchSource.LOCATIONS } -> {
                    val coordinate = when (recent.kind) {
                        SearchRecent.Kind.LIBRARY_ITEM -> {
                            // Midpoint between the first and last point of the item
                            val start = recent.frame.firstOrNull()
                            val end = recent.frame.lastOrNull()
                            // Plain averages of both axes, e.g. (46.0, 7.0) and (46.2, 7.4) give
                            // (46.1, 7.2); a frame with one point gives that point.
                            if (start != null && end != null) {
                                LocationCoordinate2D(
                                    (start.latitude + end.latitude) / 2,
                                    (start.longitude + end.longitude) / 2,
                                )
                            } else null
                        }
                        SearchRecent.Kind.PLACE, SearchRecent.Kind.SPOT -> recent.frame.firstOrNull()
                        else -> null
                    }
                    if (coordinate != null) {
                        bundleOf(
                            RESULT_LATITUDE_KEY to coordinate.latitude,
                            RESULT_LONGITUDE_KEY to coordinate.longitude,
                        )
                    } else null
                }
                else -> null
            }
            if (destinationBundle != null) {
                parentFragmentManager.setFragmentResult(pendingKey, destinationBundle)
                findNavController().popBackStack()
            }
            // Returns even when no bundle was built, so a pending request never falls through to
            // the navigation below.
            return
        }
        when (recent.kind) {
            SearchRecent.Kind.LIBRARY_ITEM -> {
                val itemId = recent.ids.first()
                requestGuideMap(CardHandle(itemId, recent.type, recent.frame))
            }
            SearchRecent.Kind.COLLECTION -> {
                val collectionId = recent.ids.first()
                val destArgs = LibraryListNavAction(collectionId)
                (requireActivity() as NavigationActivity).navigateWithDirections(
                    R.id.destination_library, destArgs, R.id.libraryListFragment, true
                )
            }
            SearchRecent.Kind.DAY -> {
                // Day recents pass every id to the summary screen, not just the first.
                val destArgs = NavToSummaryAction(recent.ids.toTypedArray())
                (requireActivity() as NavigationActivity).navigateWithDirections(
                    R.id.navigation_logbook, destArgs, R.id.summaryFragment, true
                )
            }
            SearchRecent.Kind.PAST_TRIP -> {
                val tripId = recent.ids.first()
                val destArgs = PastTripNavAction(tripId)
                (requireActivity() as NavigationActivity).navigateWithDirections(
                    R.id.navigation_logbook, destArgs, R.id.pastTripFragment, true
                )
            }
            SearchRecent.Kind.UPCOMING_TRIP -> {
                val tripId = recent.ids.first()
                val destArgs = NavToUpcomingTripAction(tripId)
                (requireActivity() as NavigationActivity).navigateWithDirections(
                    R.id.navigation_logbook, destArgs, R.id.upcomingTripFragment, true
                )
            }
            SearchRecent.Kind.RESORT -> {
                val resortId = recent.ids.first()
                val destArgs = ResortNavAction(resortId, "", null, null, false)
                (requireActivity() as NavigationActivity).navigateWithDirections(
                    R.id.destination_library, destArgs, R.id.resortFragment, true
                )
            }
            SearchRecent.Kind.SPOT -> {
                // A spot without a frame point is ignored.
                val coordinate = recent.frame.firstOrNull() ?: return
                // Six decimals with a degree sign in US locale, e.g. 46.5, 7.25 becomes
                // "46.500000°, 7.250000°", which must match the stored title exactly for the check
                // below.
                val formattedCoordinate = String.format(
                    Locale.US, "%.6f\u00b0, %.6f\u00b0", coordinate.latitude, coordinate.longitude
                )
                // A title that is just the coordinate is not kept as a name
                val customTitle = if (recent.title == formattedCoordinate) null else recent.title
                requestGuideMap(SpotItem(MapSpot(customTitle, coordinate, MapIcon.DROPPED_PIN, null)))
            }
            SearchRecent.Kind.PLACE -> {
                val coordinate = recent.frame.firstOrNull() ?: return
                // The points after the first are passed only when exactly two remain, e.g. a
                // 3-point frame gives both corners, while a 1- or 2-point frame gives null.
                val secondary = recent.frame.drop(1).takeIf { it.size == 2 }
                requestGuideMap(
                    SpotItem(
                        MapSpot(recent.name ?: recent.title, coordinate, PlaceMapper.toPlaceKind(recent.type), secondary)
                    )
                )
            }
        }
    }

    /**
     * The handle is stored before navigating, so it is already set when the guide destination
     * opens.
     */
    fun requestGuideMap(handle: MapHandle) {
        guideMapRequests.pending = handle
        val direction = ActionOnlyNavDirections(R.id.action_global_nav_to_guide)
        (requireActivity() as NavigationActivity).navigateWithDirections(
            R.id.destination_library, direction, R.id.dropPickerFragment, true
        )
    }

    /**
     * Adds nothing for an empty list. The header is skipped inside the RECENTS category itself.
     * Under ALL it is marked expanded and switches to RECENTS on tap. Under other categories it
     * shows with neither.
     */
    fun addRecentsModels(controller: EpoxyController, state: GlobalSearchState, recents: List<SearchRecent>) {
        if (recents.isEmpty()) return
        if (state.category != SearchSource.RECENTS) {
            val expanded = state.category == SearchSource.ALL
            val header = LibrarySectionHeaderItem_()
            header.id("header-recents")
            header.title(getString(R.string.library__header_recents))
            // Passes true or null, never false.
            header.expanded(if (expanded) true else null)
            if (expanded) {
                header.clickListener { _ ->
                    viewModel.setCategory(SearchSource.RECENTS)
                }
            }
            controller.add(header)
        }
        val accentColor = requireContext().getColor(R.color.accent_definite)
        addCardSection(controller, SearchCardBuilder(this, state, recents, accentColor, 1))
    }

    /**
     * Under ALL, each section gets its own header id, and it becomes expandable and opens the
     * section only when count exceeds 3 (4 does, 3 does not), matching the 3 items limitResults
     * keeps for ALL. Any other category gets one fixed results header.
     */
    fun addSectionHeader(controller: EpoxyController, state: GlobalSearchState, section: SearchSource, count: Int) {
        if (state.category == SearchSource.ALL) {
            val truncated = count > 3
            val header = LibrarySectionHeaderItem_()
            header.id("header", section.name)
            header.title(getString(filterTitleRes(section)))
            header.expanded(truncated.takeIf { it })
            if (truncated) {
                header.clickListener { _ ->
                    viewModel.openCategory(section)
                }
            }
            controller.add(header)
        } else {
            val header = LibrarySectionHeaderItem_()
            header.id("header-results")
            header.title(getString(R.string.search_screen__header_results))
            controller.add(header)
        }
    }

    /**
     * The id is used both as the Epoxy id and as modelId. The icon is tinted with the tertiary
     * content color, and a row tap runs the callback without clearing search focus.
     */
    fun addTwoLineItem(
        collector: ModelCollector,
        id: String,
        icon: Int,
        title: String,
        subtitle: String,
        clickListener: () -> Unit,
    ) {
        val item = SquareImageTwoLineItem_()
        item.id(id)
        item.modelId(id)
        item.cardColor(R.color.background_tile)
        item.imageSource(IconSpec(icon, requireContext().getColor(R.color.contentTertiary)))
        item.title(title)
        item.subtitle(subtitle)
        item.rowClickListener { _ -> clickListener() }
        collector.add(item)
    }

    /**
     * The subtitle text is shown as the item's title, with a fixed location-marker icon; a tap
     * clears search focus before the callback runs.
     */
    fun addSingleLineItem(
        collector: ModelCollector,
        id: String,
        subtitle: String,
        clickListener: () -> Unit,
    ) {
        val item = SquareImageSingleLineItem_()
        item.id(id)
        item.modelId(id)
        item.cardSize(R.dimen.search_single_line_card_size)
        item.cardColor(R.color.background_tile)
        item.imageSource(IconSpec(R.drawable.ic_location_marker, requireContext().getColor(R.color.contentTertiary)))
        item.title(subtitle)
        item.titleAppearance(R.style.SearchSingleLineText)
        item.clickListener { _ ->
            clearSearchFocus()
            clickListener()
        }
        collector.add(item)
    }

    /**
     * Inflates with the chip group as parent for layout params only (attachToRoot is false), so
     * the caller must add the returned chip itself.
     */
    fun createFilterChip(title: String, selected: Boolean, closable: Boolean, listener: () -> Unit): Chip {
        val inflater = LayoutInflater.from(requireContext())
        val chipBinding = ItemSearchTokenChipBinding.bind(
            inflater.inflate(R.layout.item_search_token_chip, (binding as FragmentGlobalSearchBinding?)?.chipGroup, false)
        )
        val chip = chipBinding.root as Chip
        chip.text = title
        chip.isChecked = selected
        if (closable) {
            chip.configureCloseIcon()
        }
        // The checked state follows the filter state, not the tap
        chip.setOnCheckedChangeListener { button, _ ->
            button.isChecked = selected
        }
        // Taps only call the listener; the filter change then rebuilds the chips with the new
        // selected state.
        chip.setOnClickListener { listener() }
        return chip
    }

    /**
     * The pass list merges loaded passes with those offered by the resort results. It drops later
     * duplicates by id and sorts names case-insensitively, e.g. "alpha" before "Beta".
     */
    fun showChipFilterPopup(
        kind: LibraryAction,
        chip: Chip,
        state: GlobalSearchState,
        scopedToChecklist: Boolean,
    ) {
        val loaded = state.allPasses
        val offered = state.resorts?.passes.orEmpty()
        val allPasses = (loaded + offered)
            .distinctBy { it.id }
            .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
        val filterMenus = resortFilterMenus
        val sanitizedFilters = state.resortFilters
        val onChange = viewModel::setResortFilters
        val context = filterMenus.context
        val menu = when (kind) {
            // Only an already chosen place is offered, as a single item; with no place set, no
            // popup appears.
            LibraryAction.PLACE -> {
                val currentSelection = sanitizedFilters.place
                if (currentSelection != null) {
                    chip.showFilterPopup(
                        title = context.getString(R.string.search_screen__filter_place),
                        items = listOf(currentSelection),
                        selected = currentSelection,
                        labelSelector = PlaceFilter::label,
                        onSelected = { place -> onChange(sanitizedFilters.copy(place = place)) },
                    )
                } else null
            }

            LibraryAction.PASS -> {
                chip.showFilterPopup(
                    title = context.getString(R.string.search_screen__filter_pass),
                    items = allPasses,
                    selected = sanitizedFilters.pass,
                    labelSelector = PassFilter::name,
                    emptyMessage = if (scopedToChecklist) context.getString(R.string.search_screen__empty_passes) else null,
                    onSelected = { pass -> onChange(sanitizedFilters.copy(pass = pass)) },
                )
            }

            // Favorite has no popup: each tap flips the flag at once.
            LibraryAction.FAVORITE -> {
                onChange(sanitizedFilters.copy(favorite = !sanitizedFilters.favorite))
                null
            }
        }

        // A shown popup is tracked only when scoped to the checklist, and dismissing any shown
        // popup clears the tracked one.
        chipPopup = if (scopedToChecklist && menu != null) ActiveChipPopup(menu, chip, state.resorts) else null
        if (menu != null) {
            menu.onDismiss = { chipPopup = null }
        }
    }

    companion object {
        private const val MENU_LIBRARY_FILTERS = 1
        /**
         * Keys of the fragment-result bundle sent back to the requester in onRecentSelected.
         */
        private const val RESULT_RESORT_ID_KEY = "resortId"
        private const val RESULT_LATITUDE_KEY = "latitude"
        private const val RESULT_LONGITUDE_KEY = "longitude"
        /**
         * Result caps for limitResults: 3 under ALL, 10 when filters show.
         */
        private const val RECENT_TILE_LIMIT = 3
        private const val RECENT_FILTERED_LIMIT = 10

        @JvmField
        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

        /**
         * Unwraps a card to its library row and returns the rowId minus the "recent:" prefix, e.g.
         * "recent:42" gives "42". It returns null for other models, missing ids or unprefixed ids.
         */
        @JvmStatic
        fun recentQueryOf(fragment: GlobalSearchFragment, model: CardWrapperGroupModel): String? {
            val child: LibraryRowItem = model.wrappedModel as? LibraryRowItem_ ?: return null
            val itemId = child.rowId ?: return null
            if (!itemId.startsWith("recent:")) return null
            return itemId.removePrefix("recent:")
        }

        /**
         * Gathers the block's models into one list, then emits them as a single card group, so the
         * whole section shares one card.
         */
        @JvmStatic
        fun addCardSection(controller: EpoxyController, block: (ModelCollector) -> Unit) {
            val children = ArrayList<EpoxyModel<*>>()
            block(ListModelCollector(children))
            controller.cardGroup(children)
        }

        @JvmStatic
        fun placeTypeTitleRes(type: SearchScope): Int = when (type) {
            SearchScope.PLACES -> R.string.library__header_places
            SearchScope.ROUTES -> R.string.library__header_routes
            SearchScope.AREAS -> R.string.library__header_areas
            SearchScope.COLLECTIONS -> R.string.library__header__collections
        }

        @JvmStatic
        fun filterTitleRes(section: SearchSource): Int = when (section) {
            SearchSource.ALL -> R.string.global_search__category_all
            SearchSource.RESORTS -> R.string.library__header_resorts
            SearchSource.LIBRARY -> R.string.library__header__libraries
            SearchSource.LOCATIONS -> R.string.library__header_location
            SearchSource.LOGBOOK -> R.string.library__header_logbook
            SearchSource.RECENTS -> R.string.library__header_recents
        }

        /**
         * Read by invalidate to show the reset item; resort filters count as default only when
         * equal to a newly built ResortFilters().
         */
        @JvmStatic
        fun hasActiveFilters(state: GlobalSearchState): Boolean {
            // Any one of these makes filters active: a non-empty query after sanitizeQuery, logbook
            // or resort filters differing from the defaults, or a library kind.
            return SearchTextUtils.sanitizeQuery(state.query).isNotEmpty() ||
                !state.logbookFilters.isDefault ||
                state.resortFilters != ResortFilters() ||
                state.libraryKind != null
        }

        /**
         * ALL is checked before showFilters, e.g. 12 results give 3 under ALL, 10 when filters
         * show, and all 12 otherwise.
         */
        @JvmStatic
        fun <T> limitResults(state: GlobalSearchState, results: List<T>, showFilters: Boolean): List<T> {
            val emphasizedCategories = state.category
            return when {
                emphasizedCategories == SearchSource.ALL -> {
                    results.take(RECENT_TILE_LIMIT)
                }
                showFilters -> {
                    results.take(RECENT_FILTERED_LIMIT)
                }
                else -> results
            }
        }
    }
}
