package app.callbacks

import android.telephony.PhoneNumberUtils
import android.text.SpannableString
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ArrayAdapter
import android.widget.PopupMenu
import android.widget.TextView
import androidx.datastore.preferences.protobuf.e0_2
import androidx.lifecycle.lifecycleScope
import carousels.TokenCarouselModel
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.databinding.FragmentRenriViaCorrectionDialogBinding
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.epoxy.VerticalBarItem_
import com.zalmetix.slopes.ui.mapping.FindNearbyColumnItem_
import com.zalmetix.slopes.ui.mapping.GateItem_
import com.zalmetix.slopes.ui.mapping.LiftStructureItem_
import com.zalmetix.slopes.ui.mapping.OsmInfoItem_
import com.zalmetix.slopes.ui.mapping.SearchTokenChipItem_
import com.zalmetix.slopes.ui.mapping.TrailItem_
import com.zalmetix.slopes.ui.mapping.WalkwayItem_
import com.zalmetix.slopes.ui.premium.PremiumQuickStartViewItem_
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.record.active.NearbyFriendItem_
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.material.textfield.TextInputLayout
import correction.SubmitCorrectionTask
import featuretext.FeatureText
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.coroutines.launch
import localization.ResortNames
import localization.TintedIcon
import locations.FriendLocations
import mapdata.MapSourceType
import mapstyle.MapReducers
import permissions.FragmentHolder
import premium.ButtonLabel
import regions.Region
import resortcontacts.ResortContacts
import renrivia.CorrectionCategory
import renrivia.CorrectionDialogFragment
import renrivia.FeatureLabel
import app.resort.FeatureOption
import renrivia.RenriViaFragment
import renrivia.ResortSearchResults
import renrivia.ResultActions
import renrivia.ResultStatusActions
import resortmapmodel.RenriViaState
import resortmapmodel.RenriViaViewModel
import resortmapmodel.ResultsReducer
import resortmapmodel.TokenToggle
import resorts.Resort
import app.resorts.ResortsState
import app.resorts.SortMenuListener
import app.resorts.SortOrder
import resortscreen.TrailingSpaceSpan
import resultcounts.ResultCountFooter
import search.BaseResult
import search.BuildingResult
import search.FeatureDetail
import search.FeatureKindToken
import search.FriendResult
import search.GateResult
import search.LiftResult
import search.LiftsToken
import search.PatrolResult
import search.PremiumResult
import search.RecentSearchResult
import search.SearchRepository
import search.SearchResult
import search.SearchToken
import search.SearchedTermResult
import search.SurfaceToken
import search.TrailResult
import search.TrailsToken
import search.WalkwayResult
import searchactions.SearchActions
import themes.Themes

// Function1 callbacks; kind picks the behaviour, first and second hold the captured values.
class ActionDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {


    /**
     * Builds the whole search list into the Epoxy controller for one RenriViaState: the filter
     * token carousel, the find-nearby carousel, an OSM info row, then either clustered items or
     * the per-result rows, and finally the result count footer. It returns Unit early when the
     * host fragment or its context is gone, so nothing is added in that case.
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildResortItems(o1: Any?): Any? {
        val results = first as ResortSearchResults
        val controller = second as EpoxyController
        val state = o1 as RenriViaState
        val host = results.host ?: return Unit
        val resources = (host as RenriViaFragment).hostContext()?.resources ?: return Unit
        val context = (results.host as RenriViaFragment?)?.hostContext() ?: return Unit

        // Buildings from every map source are gathered only to learn whether any exist; the
        // emptiness flag is passed to buildResults.
        val buildings = ArrayList<Any?>()
        for (source in state.mapSources) {
            buildings.addAll(source.buildings)
        }
        val hasNoBuildings = buildings.isEmpty()
        val activeTokens = state.activeTokens
        val suggestedTokens = state.suggestedTokens
        val friendTokens = state.friendTokens
        val contextTokens = state.contextTokens
        val nearbyEnabled = state.nearbyEnabled
        val showLocation = state.showLocation
        // A type token is a fixed type token, a feature-kind token or a surface token. While one
        // is active, the nearby trails/lifts shortcut row and the suggested tokens are both left
        // out.
        val hasTypeToken = activeTokens.any {
            SearchToken.typeTokens.contains(it) || it is FeatureKindToken || it is SurfaceToken
        }
        // Token rows in display order: trails/lifts shortcut, friends (only when location is
        // shown), context tokens, suggestions. Empty rows are never added, so every row holds at
        // least one chip.
        val tokenRows = ArrayList<List<SearchToken>>()
        if (!hasTypeToken && nearbyEnabled) {
            tokenRows.add(listOf(TrailsToken, LiftsToken))
        }
        if (showLocation && friendTokens.isNotEmpty()) {
            tokenRows.add(friendTokens)
        }
        if (contextTokens.isNotEmpty()) {
            tokenRows.add(contextTokens)
        }
        if (!hasTypeToken && suggestedTokens.isNotEmpty()) {
            tokenRows.add(suggestedTokens)
        }
        val rows = tokenRows.toList()
        val hasLiveStatus = state.hasLiveStatus
        val hasOsmSource = state.mapSources.any { it.sourceType == MapSourceType.OSM }
        // Labels of every token shown, in row order; handed to the carousel bind listener.
        val tokenLabels = rows.flatten().map { it.label(results.languageManager) }

        val carouselItems = ArrayList<EpoxyModel<*>>()
        // A vertical bar separates consecutive rows, so it is added before every row except the
        // first. With three rows the carousel holds chips, bar, chips, bar, chips.
        rows.forEachIndexed { index, row ->
            if (index != 0) {
                val border = VerticalBarItem_()
                border.id("border-$index")
                carouselItems.add(border)
            }
            for (token in row) {
                val chip = SearchTokenChipItem_()
                // The chip id is keyed by the token label, so two tokens with the same label would
                // share an id.
                chip.id("carousel-token", token.label(results.languageManager))
                // Each onMutation call comes before the field it guards, following the generated
                // model's pattern of validating before a change.
                chip.onMutation()
                chip.token = token
                chip.onMutation()
                chip.removable = true
                val selected = activeTokens.contains(token)
                chip.onMutation()
                chip.selected = selected
                val onClick = SearchActions(2, results, token)
                chip.onMutation()
                chip.clickHandler = onClick
                carouselItems.add(chip)
            }
        }
        // Three outcomes for the filter area: a carousel when there are chips, a recorded height
        // of 0 when filters are hidden, otherwise a placeholder of fixed height so the list does
        // not jump while tokens are empty.
        if (carouselItems.isNotEmpty()) {
            val carousel = TokenCarouselModel()
            carousel.id("search-filters-carousel")
            val paddingType = Carousel.Padding.PaddingType.RESOURCE
            carousel.padding(Carousel.Padding(2131166366, 2131166409, 2131166366, 2131166457, 2131166162, paddingType))
            carousel.models(carouselItems)
            val onBind = SearchActions(4, tokenLabels, results)
            carousel.onMutation()
            carousel.bindListener = onBind
            controller.add(carousel)
        } else if (results.filtersHidden) {
            results.filtersHeight = 0
        } else {
            val spacer = e0_2.n("search-filters-placeholder")
            spacer.height(resources.getDimensionPixelSize(2131166409))
            val onBind = ResultActions(results, 5)
            spacer.onMutation()
            spacer.bindListener = onBind
            controller.add(spacer)
        }

        // The find-nearby section shows only for an idle search: blank query, no active tokens, at
        // least one nearby resort and no clusters. Otherwise its recorded height is reset to 0.
        if (state.query.isBlank() && activeTokens.isEmpty() && state.nearbyResorts.isNotEmpty() && state.clusters.isEmpty()) {
            val header = e0_2.l("find-nearby-header")
            header.title(resources.getString(2132018785))
            header.topSpacing(HeaderItem.Spacing.SMALL)
            header.bottomSpacing(HeaderItem.Spacing.NONE)
            controller.add(header)
            val onResortClick = ResultActions(results, 6)
            // More than three nearby resorts are packed two per column; for example 5 resorts give
            // columns of 2, 2 and 1. Three or fewer get one per column.
            val perColumn = if (state.nearbyResorts.size > 3) 2 else 1
            val nearbyCarousel = TokenCarouselModel()
            nearbyCarousel.id("find-nearby-carousel")
            val paddingType = Carousel.Padding.PaddingType.RESOURCE
            nearbyCarousel.padding(Carousel.Padding(2131166366, 2131166409, 2131166366, 2131166409, 2131166366, paddingType))
            val columns = ArrayList<FindNearbyColumnItem_>()
            state.nearbyResorts.chunked(perColumn).forEachIndexed { index, chunk ->
                val column = FindNearbyColumnItem_()
                column.id("find-nearby-column-$index")
                column.onMutation()
                column.resorts = chunk
                column.onMutation()
                column.clickListener = onResortClick
                columns.add(column)
            }
            nearbyCarousel.models(columns)
            val onBind = ResultActions(results, 7)
            nearbyCarousel.onMutation()
            nearbyCarousel.bindListener = onBind
            controller.add(nearbyCarousel)
        } else {
            results.nearbyHeight = 0
        }

        // The footer is invoked once with the number of items shown, either the cluster count or
        // the result count.
        val footer = ResultCountFooter(1, resources, results, controller)
        // A resorts request that has no value yet is treated as an empty list.
        val resorts = (state.resortsRequest.a() as List<Resort>?) ?: emptyList()
        val shortName = resorts.firstNotNullOfOrNull { it.shortName }
        val firstResort = resorts.firstOrNull()
        val localizedName = if (firstResort != null) ResortNames.localizedName(firstResort, results.languageManager) else null
        // The OSM row names the first resort short name found in any resort, then the localized
        // name of the first resort, then an empty string.
        val osmLabel = shortName ?: localizedName ?: ""
        if (hasOsmSource) {
            val osmInfo = OsmInfoItem_()
            osmInfo.id("osm-info")
            osmInfo.onMutation()
            osmInfo.resortName = osmLabel
            val onClick = SearchActions(5, resorts, results)
            osmInfo.onMutation()
            osmInfo.clickListener = WrappedEpoxyModelClickListener(onClick as OnModelClickListener<OsmInfoItem_, View>)
            controller.add(osmInfo)
        }

        // When clusters exist, only clustered bases and buildings are listed and the method
        // returns before the normal results are built; the footer counts buildings plus bases.
        val clusters = state.clusters
        if (!clusters.isEmpty()) {
            for (base in clusters.bases) {
                results.addBaseItem(controller, "clustered-base", base.base, base.status, state.showLocation)
            }
            for (building in clusters.buildings) {
                results.addBuildingItem(controller, "clustered-building", building.building, building.status, state.showLocation)
            }
            val baseCount = clusters.bases.size
            footer.invoke(clusters.buildings.size + baseCount)
            return Unit
        }

        val items = results.buildResults(
            state.query, resorts, state.savedSearches, state.mapSources, state.liftStatuses, state.trailStatuses,
            state.gateStatuses, activeTokens, state.friendTokens, state.contextTokens, state.trailResults,
            state.liftResults, state.gateResults, state.suggestedTokens, state.friendResults, hasNoBuildings,
            hasLiveStatus, state.showLocation
        )
        val showItemLocation = state.showLocation
        for (item in items as List<SearchResult>) {
            when (item) {
                is BaseResult -> results.addBaseItem(controller, "base", item.base, item.status, state.showLocation)
                is BuildingResult -> results.addBuildingItem(controller, "building", item.building, item.status, state.showLocation)
                is TrailResult -> {
                    val trailItem = TrailItem_()
                    trailItem.id("trail", item.trail.id)
                    val trail = item.trail
                    trailItem.onMutation()
                    trailItem.trail = trail
                    trailItem.onMutation()
                    trailItem.showLocation = showItemLocation
                    val location = item.location
                    trailItem.onMutation()
                    trailItem.location = location
                    // The region shown on trail and lift rows comes from the first resort that has
                    // one, not from the trail's own resort.
                    val region = resorts.firstNotNullOfOrNull { it.region }
                    trailItem.onMutation()
                    trailItem.region = region
                    trailItem.onMutation()
                    trailItem.hasLiveStatus = hasLiveStatus
                    val status = item.status
                    trailItem.onMutation()
                    trailItem.status = status
                    // Trails and gates use a status-aware click handler that receives
                    // hasLiveStatus; lifts and walkways use plain result actions.
                    val onClick = ResultStatusActions(results, hasLiveStatus, 0)
                    trailItem.onMutation()
                    trailItem.clickListener = WrappedEpoxyModelClickListener(onClick)
                    controller.add(trailItem)
                }
                is LiftResult -> {
                    val liftItem = LiftStructureItem_()
                    liftItem.id("lift", item.lift.id)
                    val lift = item.lift
                    liftItem.onMutation()
                    liftItem.lift = lift
                    liftItem.onMutation()
                    liftItem.showLocation = showItemLocation
                    val location = item.location
                    liftItem.onMutation()
                    liftItem.location = location
                    val region = resorts.firstNotNullOfOrNull { it.region }
                    liftItem.onMutation()
                    liftItem.region = region
                    val status = item.status
                    liftItem.onMutation()
                    liftItem.status = status
                    val onClick = ResultActions(results, 8)
                    liftItem.onMutation()
                    liftItem.clickListener = WrappedEpoxyModelClickListener(onClick)
                    controller.add(liftItem)
                }
                is GateResult -> {
                    val gateItem = GateItem_()
                    gateItem.id("gate", item.gate.id)
                    val gate = item.gate
                    gateItem.onMutation()
                    gateItem.gate = gate
                    gateItem.onMutation()
                    gateItem.showLocation = showItemLocation
                    val location = item.location
                    gateItem.onMutation()
                    gateItem.location = location
                    gateItem.onMutation()
                    gateItem.hasLiveStatus = hasLiveStatus
                    val status = item.status
                    gateItem.onMutation()
                    gateItem.status = status
                    val onClick = ResultStatusActions(results, hasLiveStatus, 1)
                    gateItem.onMutation()
                    gateItem.clickListener = WrappedEpoxyModelClickListener(onClick)
                    controller.add(gateItem)
                }
                is WalkwayResult -> {
                    val walkwayItem = WalkwayItem_()
                    walkwayItem.id("walkway", item.walkway.id)
                    val walkway = item.walkway
                    walkwayItem.onMutation()
                    walkwayItem.walkway = walkway
                    walkwayItem.onMutation()
                    walkwayItem.showLocation = showItemLocation
                    val location = item.location
                    walkwayItem.onMutation()
                    walkwayItem.location = location
                    val onClick = ResultActions(results, 0)
                    walkwayItem.onMutation()
                    walkwayItem.clickListener = WrappedEpoxyModelClickListener(onClick)
                    controller.add(walkwayItem)
                }
                is SearchedTermResult -> {
                    val termItem = SquareImageSingleLineItem_()
                    termItem.id("searched-token", item.term.toString())
                    termItem.key(item.term.toString())
                    termItem.onMutation()
                    termItem.backgroundRes = 2131166411
                    termItem.onMutation()
                    termItem.iconBackgroundColorRes = 2131101202
                    val iconColor = resources.getColor(2131100782, null)
                    termItem.icon(TintedIcon(2131231551, iconColor))
                    // 26 dp converted to pixels with the current density; at density 2.0 this is
                    // 52 px.
                    val iconSize = TypedValue.applyDimension(1, 26.0f, resources.displayMetrics).roundToInt()
                    termItem.onMutation()
                    termItem.iconSizePx = iconSize
                    termItem.title(item.term.displayName(results.languageManager))
                    termItem.onMutation()
                    termItem.titleAppearanceRes = 2132083385
                    val imageSize = SquareImageSingleLineItem.ImageSize.LARGE
                    termItem.onMutation()
                    termItem.imageSize = imageSize
                    termItem.onClick(SearchActions(3, results, item))
                    controller.add(termItem)
                }
                is RecentSearchResult -> {
                    val recentItem = SquareImageSingleLineItem_()
                    recentItem.id("recent", item.text)
                    recentItem.key(item.text)
                    recentItem.onMutation()
                    recentItem.backgroundRes = 2131166411
                    recentItem.onMutation()
                    recentItem.iconBackgroundColorRes = 2131101202
                    val iconColor = resources.getColor(2131100782, null)
                    recentItem.icon(TintedIcon(2131231340, iconColor))
                    val iconSize = TypedValue.applyDimension(1, 26.0f, resources.displayMetrics).roundToInt()
                    recentItem.onMutation()
                    recentItem.iconSizePx = iconSize
                    // A recent search is shown in quotes, so the text abc is displayed as "abc".
                    recentItem.title("\"" + item.text + "\"")
                    recentItem.onMutation()
                    recentItem.titleAppearanceRes = 2132083385
                    val imageSize = SquareImageSingleLineItem.ImageSize.LARGE
                    recentItem.onMutation()
                    recentItem.imageSize = imageSize
                    recentItem.onClick(ResultActions(results, 1))
                    controller.add(recentItem)
                }
                is PatrolResult -> {
                    val patrolResort = item.resort
                    val patrolNumber = patrolResort?.patrolNumber
                    val patrolName = if (patrolResort != null) ResortContacts.patrolName(patrolResort) else null
                    // The patrol row needs both a patrol number and a patrol name; if either is
                    // missing the result adds nothing.
                    if (patrolNumber != null && patrolName != null) {
                        val patrolItem = SquareImageTwoLineItem_()
                        patrolItem.id("result-patrol")
                        patrolItem.key(patrolName)
                        // The patrol icon background depends on whether the resources are in night
                        // mode.
                        val iconBackground = if (Themes.isNightMode(resources)) 2131100772 else 2131100771
                        patrolItem.onMutation()
                        patrolItem.iconBackgroundColorRes = iconBackground
                        val iconColor = resources.getColor(2131100770, null)
                        patrolItem.icon(TintedIcon(2131231313, iconColor))
                        val iconSize = TypedValue.applyDimension(1, 26.0f, resources.displayMetrics).roundToInt()
                        patrolItem.onMutation()
                        patrolItem.iconSizePx = iconSize
                        patrolItem.title(context.getString(2132018753))
                        patrolItem.onMutation()
                        patrolItem.titleColorRes = 2131100770
                        patrolItem.subtitle(patrolNumber)
                        patrolItem.onMutation()
                        patrolItem.subtitleAppearanceRes = 2132083389
                        patrolItem.onMutation()
                        patrolItem.subtitleColorRes = 2131100834
                        patrolItem.onClick(ResultActions(results, 2))
                        controller.add(patrolItem)
                    }
                }
                is FriendResult -> {
                    val friend = item.friend
                    val friendItem = NearbyFriendItem_()
                    friendItem.id("nearby-friend-" + friend.user.id)
                    friendItem.onMutation()
                    friendItem.friend = friend
                    // A friend without a location gets no click handler, so the row cannot be
                    // tapped.
                    if (FriendLocations.hasLocation(friend)) {
                        friendItem.onClick(ResultActions(results, 3))
                    } else {
                        friendItem.onClick(null)
                    }
                    controller.add(friendItem)
                }
                is PremiumResult -> {
                    val premiumItem = PremiumQuickStartViewItem_()
                    premiumItem.id("premium-quick-start")
                    val product = state.premiumProduct
                    val offer = if (product != null) K1_2.S(product) else null
                    premiumItem.onMutation()
                    premiumItem.offer = offer
                    val available = state.premiumAvailable
                    premiumItem.onMutation()
                    premiumItem.available = available
                    val actionText = resources.getString(2132018434)
                    val label = ButtonLabel(actionText, 2131231376, -25.0f, 0.0f)
                    premiumItem.onMutation()
                    premiumItem.label = label
                    val onClick = ResultActions(results, 4)
                    premiumItem.onMutation()
                    premiumItem.clickListener = WrappedEpoxyModelClickListener(onClick)
                    // The premium item is added through a helper with the controller and a
                    // one-item list rather than through controller.add.
                    A1_2.I(controller, listOf(premiumItem), 0, 0, 6)
                }
            }
        }
        footer.invoke(items.size)
        return Unit
    }


    /**
     * Turns search results into feature details through the search repository and hands them to
     * the view model. With no search source a reducer is sent instead and no details are looked
     * up.
     */
    @Suppress("UNCHECKED_CAST")
    private fun resolveSearchResults(o1: Any?): Any? {
        val viewModel = first as RenriViaViewModel
        val searchResults = second as List<SearchResult>
        val state = o1 as RenriViaState
        val searchSource = viewModel.searchSource
        if (searchSource == null) {
            viewModel.k(MapReducers(22))
            return Unit
        }
        val hasLiveStatus = state.hasLiveStatus
        val details = ArrayList<FeatureDetail>()
        // Results of other kinds, and lookups that return null, are skipped, so the detail list
        // can be shorter than the result list.
        for (result in searchResults) {
            var detail: FeatureDetail? = null
            if (result is TrailResult) {
                detail = (searchSource as SearchRepository).trailDetail(null, result.trail.id, false, hasLiveStatus)
            } else if (result is LiftResult) {
                detail = (searchSource as SearchRepository).liftDetail(null, result.lift.id, false)
            } else if (result is GateResult) {
                detail = (searchSource as SearchRepository).gateDetail(null, result.gate.id, false, hasLiveStatus)
            } else if (result is WalkwayResult) {
                detail = (searchSource as SearchRepository).walkwayDetail(null, result.walkway.id, false)
            } else if (result is BaseResult) {
                detail = (searchSource as SearchRepository).baseDetail(null, result.base.id, false)
            } else if (result is BuildingResult) {
                detail = (searchSource as SearchRepository).buildingDetail(null, result.building.id, false)
            }
            if (detail != null) {
                details.add(detail)
            }
        }
        viewModel.k(ResultsReducer(0, details))
        return Unit
    }







    /**
     * True means the notification permission must be requested: the pending action is kept on the
     * fragment and the request launched. False runs the pending action at once.
     */
    private fun onNotificationPermissionResult(o1: Any?): Any? {
        val holder = first as FragmentHolder
        val pending = second as PendingAction
        if (o1 as Boolean) {
            val fragment = holder.fragment as RecordFragment
            fragment.pendingPermissionAction = pending
            fragment.notificationPermissionLauncher.launch(arrayOf("android.permission.POST_NOTIFICATIONS"))
        } else {
            pending.invoke()
        }
        return Unit
    }




    /**
     * Builds the sort menu: the four orders in group 1 as a single-choice checkable group, with
     * the current order checked, then one more item in group 2 placed after them.
     */
    private fun showSortMenu(o1: Any?): Any? {
        val fragment = first as ResortsFragment
        val anchor = second as View
        val state = o1 as ResortsState
        val options = listOf(
            Pair(SortOrder.YOUR_ORDER, 2132018858),
            Pair(SortOrder.NAME, 2132018854),
            Pair(SortOrder.RECENT_SNOW, 2132018855),
            Pair(SortOrder.UPCOMING_SNOW, 2132018857),
        )
        val iconSpacing = fragment.resources.getDimensionPixelSize(2131166409)
        val popup = PopupMenu(anchor.context, anchor)
        options.forEachIndexed { index, option ->
            val order = option.first
            val titleRes = option.second
            val menu = popup.menu
            val title = fragment.getString(titleRes)
            // A non-breaking space is appended and spanned with the trailing spacing, so the gap
            // after the title belongs to the label and is not trimmed.
            val label = SpannableString(title + "\u00a0")
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE: the span covers only the added character.
            label.setSpan(TrailingSpaceSpan(iconSpacing), title.length, label.length, 33)
            val item = menu.add(1, index, index, label)
            item.isCheckable = true
            item.isChecked = order == state.sortOrder
            val resorts = (state.resortsRequest.a() as List<*>?) ?: emptyList<Any>()
            // Every sort item is disabled while there are no resorts.
            item.isEnabled = resorts.isNotEmpty()
        }
        popup.menu.setGroupCheckable(1, true, true)
        popup.menu.add(2, 100, options.size, 2132018853)
        popup.setOnMenuItemClickListener(SortMenuListener(fragment, options))
        popup.show()
        return Unit
    }


    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(o1: Any?): Any? {
        return when (kind) {

            // Syncs the correction dialog with the state: texts, category and feature pickers,
            // visibility of field groups, resort info placeholders, and the submission status. It
            // stops when the state has no resort.
            4 -> run {
                val fragment = first as CorrectionDialogFragment
                val binding = second as FragmentRenriViaCorrectionDialogBinding
                val state = o1 as RenriViaState
                val resort = fragment.resortFor(state) ?: return@run Unit
                val sources = fragment.sourcesFor(state)
                val hasOsmSource = sources.any { it.sourceType == MapSourceType.OSM }
                val category = state.correctionCategory
                val headerText = binding.headerText
                val featureInput = binding.featureInput
                val categoryInput = binding.categoryInput
                headerText.text = fragment.getString(2132018711, ResortNames.localizedName(resort, fragment.languageManager()))
                var resortName = resort.shortName
                if (resortName == null) {
                    resortName = ResortNames.localizedName(resort, fragment.languageManager())
                }
                binding.statusNotice.text = fragment.getString(2132018719, resortName)
                binding.dataNotice.text = fragment.getString(2132018717, resortName)
                val hasMapData = resort.hasMapData
                val supportsStatus = resort.supportsStatus
                val hasPreselection = fragment.preselectedFeature != null
                // Categories offered: without map data or a preselected feature, trail and lift
                // categories are removed; without status support, the status category is removed;
                // with a preselection only the two trail/lift categories remain; otherwise all.
                val categories: List<CorrectionCategory> = if (!hasMapData && !hasPreselection) {
                    CorrectionCategory.entries.filter { !it.isTrailOrLift }
                } else if (!supportsStatus) {
                    CorrectionCategory.entries - CorrectionCategory.TRAIL_LIFT_STATUS
                } else if (hasPreselection) {
                    listOf(CorrectionCategory.TRAIL_LIFT_DATA, CorrectionCategory.TRAIL_LIFT_STATUS)
                } else {
                    CorrectionCategory.entries
                }
                // Adapters are replaced only when their backing list changes, so the user's open
                // dropdown is not reset on every state update.
                if (categories != fragment.categories) {
                    fragment.categories = categories
                    val context = fragment.requireContext()
                    val titles = fragment.categories.map { fragment.getString(it.title) }
                    categoryInput.setAdapter(ArrayAdapter(context, 2131558552, titles))
                }
                val categoryTitle = if (category != null) fragment.getString(category.title) else ""
                // Text is set only when it differs; passing false keeps the dropdown from
                // filtering on it.
                if (categoryInput.text.toString() != categoryTitle) {
                    categoryInput.setText(categoryTitle, false)
                }
                if (sources != fragment.loadedSources) {
                    fragment.loadedSources = sources
                    val noneLabel = fragment.getString(2132018714)
                    val options = ArrayList<FeatureOption>()
                    for (source in sources) {
                        options.addAll(
                            CorrectionDialogFragment.optionsFor(fragment, source, source.trails, "trail", FeatureLabel(fragment, 5)) +
                                CorrectionDialogFragment.optionsFor(fragment, source, source.lifts, "lift", FeatureLabel(fragment, 6)) +
                                CorrectionDialogFragment.optionsFor(fragment, source, source.buildings, "building", FeatureLabel(fragment, 7)) +
                                CorrectionDialogFragment.optionsFor(fragment, source, source.walkways, "walkway", FeatureLabel(fragment, 0)) +
                                CorrectionDialogFragment.optionsFor(fragment, source, source.gates, "gate", FeatureLabel(fragment, 1)) +
                                CorrectionDialogFragment.optionsFor(fragment, source, source.bases, "base", FeatureLabel(fragment, 2))
                        )
                    }
                    // The first feature option is always the "none" entry with no feature.
                    fragment.featureOptions = listOf(FeatureOption(null, null, noneLabel, null)) + options
                    val context = fragment.requireContext()
                    val labels = fragment.featureOptions.map { it.label }
                    featureInput.setAdapter(ArrayAdapter(context, 2131558552, labels))
                }
                val selectedLabel = fragment.selectedFeature(state).label
                if (featureInput.text.toString() != selectedLabel) {
                    featureInput.setText(selectedLabel, false)
                }
                // Visibility uses 0 for VISIBLE and 8 for GONE. Feature fields show for trail/lift
                // categories without an OSM source; with an OSM source the notice shows instead.
                val showFeatureFields = category != null && category.isTrailOrLift && !hasOsmSource
                binding.featureLayout.visibility = if (showFeatureFields) 0 else 8
                binding.detailsLayout.visibility = if (showFeatureFields) 0 else 8
                binding.statusLayout.visibility = if (showFeatureFields && category == CorrectionCategory.TRAIL_LIFT_STATUS) 0 else 8
                binding.osmNotice.visibility = if (category != null && category.isTrailOrLift && hasOsmSource) 0 else 8
                binding.resortInfoFields.visibility = if (category == CorrectionCategory.RESORT_INFO) 0 else 8
                val currentBinding = fragment.binding
                if (currentBinding != null) {
                    val fields = currentBinding as FragmentRenriViaCorrectionDialogBinding
                    val trailLengthLayout = fields.trailLengthLayout
                    val verticalLayout = fields.verticalLayout
                    val topElevationLayout = fields.topElevationLayout
                    val redTrailsLayout = fields.redTrailsLayout
                    val greenTrailsLayout = fields.greenTrailsLayout
                    val stats = FeatureText.resortStats(resort, MapReducers(10))
                    val imperial = stats.imperial
                    val inEurope = resort.region == Region.EUROPE
                    fields.nameLayout.placeholderText = stats.name ?: "-"
                    fields.websiteLayout.placeholderText = stats.website ?: "-"
                    fields.phoneLayout.placeholderText = stats.phone ?: "-"
                    fields.addressLayout.placeholderText = stats.address ?: "-"
                    greenTrailsLayout.placeholderText = stats.greenTrailCount?.toString() ?: "-"
                    fields.blueTrailsLayout.placeholderText = stats.blueTrailCount?.toString() ?: "-"
                    fields.blackTrailsLayout.placeholderText = stats.blackTrailCount?.toString() ?: "-"
                    fields.expertTrailsLayout.placeholderText = stats.expertTrailCount?.toString() ?: "-"
                    redTrailsLayout.placeholderText = stats.redTrailCount?.toString() ?: "-"
                    val topElevation = stats.topElevation
                    val topElevationText = if (topElevation != null) {
                        // Heights are in metres and shown in feet when imperial: 1000 m becomes
                        // 3281 ft.
                        val value = topElevation.toDouble()
                        (if (imperial) value / 0.3048 else value).roundToLong().toString()
                    } else {
                        null
                    }
                    topElevationLayout.placeholderText = topElevationText ?: "-"
                    val verticalDrop = stats.verticalDrop
                    val verticalText = if (verticalDrop != null) {
                        val value = verticalDrop.toDouble()
                        (if (imperial) value / 0.3048 else value).roundToLong().toString()
                    } else {
                        null
                    }
                    verticalLayout.placeholderText = verticalText ?: "-"
                    val trailLength = stats.trailLength
                    val trailLengthText = if (trailLength != null) {
                        val value = trailLength.toDouble()
                        // Trail length in metres shown with one decimal in miles or kilometres:
                        // 5000 m gives 3.1 mi or 5.0 km.
                        String.format(Locale.getDefault(), "%.1f", value / (if (imperial) 1609.344 else 1000.0))
                    } else {
                        null
                    }
                    trailLengthLayout.placeholderText = trailLengthText ?: "-"
                    // Placeholder text in each input layout is limited to one line with an ending
                    // ellipsis.
                    val inputLayouts = com.airbnb.epoxy.p0_2(fields.resortInfoFields, 1).filter { it is TextInputLayout }
                    for (layout in inputLayouts) {
                        val placeholder = (layout as TextInputLayout).findViewById<TextView>(2131363406)
                        if (placeholder != null) {
                            placeholder.maxLines = 1
                            placeholder.ellipsize = TextUtils.TruncateAt.END
                        }
                    }
                    // Green and red trail counts are shown only for resorts in Europe.
                    greenTrailsLayout.visibility = if (inEurope) 0 else 8
                    redTrailsLayout.visibility = if (inEurope) 0 else 8
                    val heightUnit = if (imperial) "ft" else "m"
                    topElevationLayout.hint = fragment.getString(2132018700, heightUnit)
                    verticalLayout.hint = fragment.getString(2132018723, heightUnit)
                    trailLengthLayout.hint = fragment.getString(2132018703, if (imperial) "mi" else "km")
                }
                fragment.updateSubmitState(state)
                val submission = state.correctionSubmission
                if (submission is C2.u0_2) {
                    val submitBinding = fragment.binding
                    if (submitBinding != null) {
                        val fields = submitBinding as FragmentRenriViaCorrectionDialogBinding
                        // The submitting flag makes sure the submission task is launched only
                        // once, even if the same state arrives again.
                        if (!fragment.submitting) {
                            fragment.submitting = true
                            fields.progressView.visibility = 0
                            fields.formContainer.alpha = 0.3f
                            val viewModel = fragment.viewModel()
                            val currentState = viewModel.d() as RenriViaState
                            fragment.updateSubmitState(currentState)
                            val viewLifecycleOwner = fragment.viewLifecycleOwner
                            viewLifecycleOwner.lifecycleScope.launch(block = SubmitCorrectionTask(fragment, null, 1))
                        }
                    }
                } else if (submission is C2.n) {
                    fragment.showError(submission.b, null)
                    val viewModel = fragment.viewModel()
                    val details = state.correctionDetails
                    viewModel.k(ActionDispatcher(12, category, details))
                }
                Unit
            }

            // Formats a phone number for the resort's country. The trimmed input is kept when
            // there is no country code or either formatting step returns null.
            5 -> run {
                val resort = second as Resort
                val number = o1 as String
                val countryCode = resort.countryCode
                var formatted = number.trim()
                if (countryCode != null) {
                    val region = countryCode.uppercase(Locale.ROOT)
                    val e164 = PhoneNumberUtils.formatNumberToE164(formatted, region)
                    if (e164 != null) {
                        val pretty = PhoneNumberUtils.formatNumber(e164, region)
                        if (pretty != null) {
                            formatted = pretty
                        }
                    }
                }
                formatted
            }

            // Removes the active token whose label equals the given one; nothing happens when none
            // matches.
            6 -> run {
                val results = first as ResortSearchResults
                val label = second as String
                val state = o1 as RenriViaState
                val token = state.activeTokens.firstOrNull { it.label(results.languageManager) == label }
                if (token != null) {
                    val viewModel = results.viewModel
                    viewModel.l(TokenToggle(false, false, token, viewModel))
                }
                Unit
            }

            7 -> buildResortItems(o1)

            // Reducer that stores the correction category and details and resets the submission.
            12 -> run {
                val category = first as CorrectionCategory?
                val details = second
                val state = o1 as RenriViaState
                state.copy(
                    correctionCategory = category,
                    correctionDetails = details,
                    correctionSubmission = C2.v0_2.b,
                )
            }

            13 -> resolveSearchResults(o1)

            23 -> onNotificationPermissionResult(o1)

            27 -> showSortMenu(o1)
            else -> throw IllegalArgumentException("ActionDispatcher kind $kind is not in the build")
        }
    }
}
