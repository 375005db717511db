package app.trip

import android.util.TypedValue
import app.banner.MapsBannerController
import app.bridge2.Failure
import app.bridge2.Success
import app.cancel.TwoArgFunction
import app.dispatch5.MultiTypeHandler
import app.ext.isLocationSharingEnabled
import app.ext.navigateBack
import app.forecast.ColumnFactory
import app.forecast.WeatherUnitFormatter
import app.geo.HealthDataUtils
import app.map.actions.SearchStateReducer
import app.map.search.MapSearchState
import app.map3.CameraPosition
import app.map3.MapEdge
import app.map3.ResortFocusMode
import app.records.ImageSize
import app.records.RecordingState
import app.stats2.ImageSource2
import app.stats2.LayoutMode
import app.stats2.getLocalizedName
import app.summary.DefaultSelection
import app.summary.LocationSharing
import app.window.getPaneWidth
import app.window.getWindowLayoutMode
import com.airbnb.epoxy.EpoxyController
import com.bumptech.glide.d_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.FooterItem_
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.logbook.summary.overall.RodeWithItem_
import com.zalmetix.slopes.ui.resorts.ResortForecastRowItem_
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.mapbox.common.b_2
import java.time.Instant
import java.time.LocalDate

/**
 * Dispatches on branch. 0 applies trip and search state to the map and banner, 1 forwards map edge
 * changes, and any other value adds the trip's list items to the controller. Always returns Unit.
 */
class UpcomingTripStateHandler(
    val branch: Int,
    val fragment: UpcomingTripFragment
): TwoArgFunction {
    override fun invoke(p1: Any, p2: Any): Any {
        when (branch) {
            0 -> {
                p1 as UpcomingTripState
                val mapState = p2 as MapSearchState

                val canViewDetails: Boolean = p1.canViewDetails
                val selectedEntry = mapState.searchHighlight
                val mapTreeHolder = mapState.mappings

                // Pass the focused resort's coordinate (or an off-piste destination's own coordinate) to the repository
                val focusedResort = p1.focusedResort
                // Off-piste destinations carry their own coordinate, while resorts are converted.
                // With no focus the repository's focus coordinate is left untouched.
                val focusedCoordinate = when {
                    focusedResort == null -> null
                    focusedResort.isOffPiste -> focusedResort.coordinate
                    else -> focusedResort.resort?.let(HealthDataUtils::toCoordinate)
                }
                focusedCoordinate?.let(fragment.repository::setFocusCoordinate)

                fragment.navigator?.run {
                    setMode(ResortFocusMode(focusedResort?.resort))

                    // Set user badge
                    setUserBadge(p1.userId, p1.userInitials, p1.userAvatarUrl)
                    if (focusedResort?.isOffPiste == true) {
                        val coordinate = focusedResort.coordinate
                        // Refocuses only when the center actually changes, so repeated state
                        // emissions for the same spot don't move the camera again. lastCenter is
                        // recorded before focusing so the next emission matches it.
                        if (isActive && coordinate != null && mapHost.lastCenter != coordinate) {
                            with(mapHost) {
                                tapHelper = null
                                lastCenter = coordinate
                                lastLatitude = null
                                // The key rounds to four decimals. 46.12345, 7.5 gives
                                // "off-piste-46.1235-7.5000", so nearby points closer than that
                                // share a key.
                                focus(
                                    fittingKey = "off-piste-%.4f-%.4f".format(
                                        coordinate.latitude,
                                        coordinate.longitude
                                    ),
                                    cameraPosition = CameraPosition(
                                        coordinate,
                                        zoom = 13.0
                                    )
                                )
                            }
                        }
                    } else {
                        // Called with null when nothing is focused.
                        showResort(focusedResort?.resort)
                    }

                    // Map overlays from all search mappings
                    val combinedTrees = mapTreeHolder.flatMap { it.nodes }
                    val combinedNames = mapTreeHolder.flatMap { it.bases }
                    val combinedAssets = mapTreeHolder.flatMap { it.buildings }
                    setOverlays(combinedTrees, combinedNames, combinedAssets)

                    // Set lift and live trail status
                    mapHost.liftStatus = mapState.liftStatuses
                    // Layers are refreshed after each status assignment, not once after both.
                    mapHost.updateLayers()

                    mapHost.liveStatus = mapState.trailStatuses
                    mapHost.updateLayers()

                    // Apply friend locations
                    setLocations(if (p1.friendSharingEnabled) p1.friendLocations else emptyList())

                    // Show the user's location
                    val userLoc = p1.userLocation
                    // Without a location the update is skipped. The recording state is always
                    // INACTIVE here.
                    if (userLoc != null) {
                        mapHost.mapController.updateUserLocation(
                            userLoc.coordinate,
                            RecordingState.INACTIVE
                        )
                    }

                    setHighlights(mapState.searchResultHighlights)

                    // Center map if we're auto-selecting the entry
                    if (setSelectedEntry(selectedEntry)) {
                        fragment.actionsHandler.select(selectedEntry)
                        mapState.coordinateForDeepLink?.let {
                            focus(it, false)
                            fragment.repository.update(SearchStateReducer(24))
                        }
                    }
                }

                // Show or hide the maps banner depending on access
                fragment.binding?.apply {
                    fragment.mapButton?.updateIcon()

                    // The banner controller is created once, and only while details are locked. In
                    // pane layout it gets the pane width, otherwise 0. Once created it stays and
                    // is told each time whether to show or hide.
                    if (!canViewDetails && fragment.pendingCallback == null) {
                        fragment.pendingCallback = MapsBannerController(
                            root.context,
                            fragment.uiCoordinator,
                            bottomSheetContainer,
                            "trip_mapsbanner",
                            if (root.context.getWindowLayoutMode() == LayoutMode.PANE) root.context.getPaneWidth() else 0,
                        )
                    }

                    fragment.pendingCallback?.apply {
                        showOrHideMapBanner(canViewDetails, p1.isEligibleForTrial)
                    }
                }

                // Leaves the screen only after a successful leave. A failed removal only shows its
                // error.
                if (p1.leaving is Success) {
                    fragment.navigateBack()
                }

                if (p1.removedSuccess is Failure) {
                    fragment.showErrorMessage(p1.removedSuccess.error)
                }
            }
            1 -> {
                // Map edge updates
                val edge = p1 as MapEdge
                val enabled = p2 as Boolean
                // While ignoreEdgeUpdates is set, edge changes are dropped, not queued.
                if (!fragment.ignoreEdgeUpdates) {
                    fragment.navigator?.updateEdge(edge, enabled)
                }
            }
            else -> {
                val controller = p1 as EpoxyController
                p2 as UpcomingTripState

                val resortsData = p2.resorts

                val tripAsync = p2.trip
                // Nothing at all is added, spacers included, until the trip has loaded
                // successfully.
                if (tripAsync is Success) {
                    val trip = tripAsync.value
                    val name = trip.name
                    val offset = trip.timeZoneOffset
                    val end = trip.end
                    val start = trip.start

                    fragment.setTitleLater(name)

                    // Trip Header
                    HeaderItem_().also {
                        it.id("trip-name-header")
                        it.spacingSize(HeaderItem.SpacingSize.SMALL)
                        it.underlineSpacingSize(HeaderItem.SpacingSize.NONE)
                        it.text(trip.name)
                        it.textAppearance(R.style.TextAppearance_Treble_Headline2)

                        // Same coordinate rule as the map focus. The "view on topo" link appears
                        // only when a coordinate exists.
                        val coordinate = p2.focusedResort?.run {
                            if (isOffPiste) coordinate else resort?.let(HealthDataUtils::toCoordinate)
                        }
                        if (coordinate != null) {
                            it.underlineIcon(R.drawable.ic_point_of_interest)
                            it.underlineText(fragment.getString(R.string.title_view_on_topo))
                            it.underlineListener(HeaderClickListener(fragment, 0))
                        }

                        it.actionsIcon(R.drawable.overflow_openeddy_24px)
                        it.actionsIconTint(R.color.midnightBlue)
                        it.actionsListener(HeaderClickListener(fragment, 1))
                    }.also(controller::add)

                    // Trip Dates
                    HeaderItem_().also {
                        it.id("date-header")
                        it.spacingSize(HeaderItem.SpacingSize.NONE)
                        it.hasButton(false)
                        it.text(fragment.formatDateRange(start, end, offset))
                        it.textAppearance(R.style.TextAppearance_Treble_Caption2)
                        it.textColor(R.color.secondaryText)
                    }.also(controller::add)

                    // Riding With
                    p2.friends.run { if (this is Success) {
                        b_2.d("rode-with-header").also {
                            it.spacingSize(HeaderItem.SpacingSize.EXTRA_SMALL)
                            it.text(fragment.getString(R.string.heading_riding_with))
                            it.textAppearance(R.style.TextAppearance_Treble_Overline2)
                        }.also(controller::add)

                        RodeWithItem_().also {
                            it.id("riding-with")
                            it.isAdmin(p2.canInviteFriends)
                            it.people(this.value)
                            // Friend locations are passed only when the trip has location sharing
                            // on.
                            it.strategy(
                                if (trip.isLocationSharingEnabled()) LocationSharing(p2.friendLocations)
                                else DefaultSelection
                            )
                            it.listenerImpl(MultiTypeHandler(20, fragment))
                        }.also(controller::add)

                        // 15dp in pixels. At density 2.0 this is 30.
                        val size = d_2.L(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                15f,
                                fragment.resources.displayMetrics
                            )
                        )

                        FooterItem_().also {
                            it.id("riding-with-footer")
                            it.headline(fragment.getString(R.string.heading_tap_to_learn_more))
                            it.message(fragment.getString(R.string.description_find_friends))
                            it.imageRes(ImageSize(size, size))
                        }.also(controller::add)
                    } }

                    // Itinerary
                    val resorts = resortsData().orEmpty()
                    // A trip with zero or one destination shows no itinerary.
                    if (resorts.size > 1) {
                        b_2.d("itinerary-header").also {
                            it.text(fragment.getString(R.string.title_itinerary))
                            it.textAppearance(R.style.TextAppearance_Treble_Overline2)
                        }.also(controller::add)

                        resorts.forEachIndexed { index, resort ->
                            val backcountryUuid = resort.isOffPiste
                            // Off-piste entries never show a resort logo.
                            val logoUrl = resort.resort?.logo?.takeUnless { backcountryUuid }

                            SquareImageTwoLineItem_().also {
                                it.id("itinerary-$index")
                                it.sequenceId(index.toString())
                                it.imageSource(ImageSource2(logoUrl))
                                it.title(if (backcountryUuid) fragment.getString(R.string.title_backcountry) else {
                                    resort.resort?.let { r -> getLocalizedName(r, fragment.languageManager) }.orEmpty()
                                })
                                val resortStart = resort.start
                                val resortEnd = resort.end
                                it.subtitle(
                                    (if (resortStart != null && resortEnd != null) {
                                        fragment.formatDateRange(resortStart, resortEnd, resort.zoneOffset)
                                    } else null) ?: fragment.formatDateRange(start, end, offset)
                                )
                                it.listener(BottomSheetClickListener(fragment, index))
                            }.also(controller::add)
                        }
                    }

                    // Conditions
                    p2.destinations.apply {
                        if (isNotEmpty()) {
                            b_2.d("conditions-header").also {
                                it.text(fragment.getString(R.string.title_conditions))
                                it.textAppearance(R.style.TextAppearance_Treble_Overline2)
                            }.also(controller::add)

                            val today = Instant.now()
                            val units = fragment.unitFormatter.buildDataPoints()
                            val formatter = WeatherUnitFormatter(units)

                            // Destinations without a resort are skipped. For duplicate ids the
                            // last one wins.
                            val idMap = resortsData().orEmpty().mapNotNull { it.resort }
                                .associateBy { it.id }

                            this.forEach { resortId ->
                                if (resortId == "00000000-0000-0000-0000-000000000000") SquareImageTwoLineItem_().also {
                                    it.id("conditions-backcountry")
                                    it.sequenceId(resortId)
                                    it.imageSource(ImageSource2(null))
                                    it.title(fragment.getString(R.string.title_backcountry))
                                    it.subtitle(fragment.getString(R.string.description_backcountry_conditions))
                                }.also(controller::add) else {
                                    // An unknown id still gets a row, with an empty title and no
                                    // logo. Its click then does nothing.
                                    val r = idMap[resortId]
                                    val f = p2.weather[resortId]

                                    ResortForecastRowItem_().also {
                                        it.id("conditions-$resortId")
                                        it.imageSource(r?.logo)
                                        it.title(
                                            (if (r != null) getLocalizedName(r, fragment.languageManager)
                                            else null)
                                        ?: "")

                                        // The date comes from the device's default zone,
                                        // independent of the trip offset.
                                        val date = LocalDate.now()

                                        // Date ranges at this resort; the whole trip when no destination has its own dates
                                        val ranges = if (trip.destinations.any { d -> d.start != null && d.end != null }) {
                                            trip.destinations.filter { d -> d.resortId == resortId }.map { d ->
                                                (d.start ?: start) to (d.end ?: end)
                                            }
                                        } else listOf(start to end)

                                        // Keeps first-seen order and drops days that overlapping
                                        // ranges repeat.
                                        val days = LinkedHashSet<LocalDate>()
                                        ranges.forEach { (rangeStart, rangeEnd) ->
                                            val firstDay = rangeStart.atOffset(offset).toLocalDate()
                                            // The end is treated as exclusive. An end at midnight
                                            // yields the previous day, not the day it lands on.
                                            // All ranges use the trip offset.
                                            val lastDay = rangeEnd.minusSeconds(1L).atOffset(offset).toLocalDate()
                                            days.addAll(
                                                generateSequence(firstDay) { day -> day.plusDays(1) }
                                                    .takeWhile { day -> !day.isAfter(lastDay) }
                                            )
                                        }

                                        it.dataPoints(
                                            ColumnFactory.buildColumns(
                                                f?.summary, f?.pending != null,
                                                today,
                                                date,
                                                formatter,
                                                days
                                            )
                                        )
                                        it.clickListener(TripClickListener2(0, r, fragment))
                                    }.also(controller::add)
                                }
                            }
                        }
                    }

                    // Bottom Spacer
                    b_2.f("list-bottom-spacer").apply {
                        height(fragment.resources.getDimensionPixelSize(R.dimen.single_item_list_bottom_spacer))
                    }.also(controller::add)

                    // Spacer above the upsell banner
                    if (!p2.canViewDetails) b_2.f("upsell-spacer").apply {
                        // Uses the banner's own padding when the controller exists, otherwise
                        // 48dp.
                        val compensation = fragment.pendingCallback?.paddingForBottomSheet
                            ?: d_2.L(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    48f,
                                    fragment.resources.displayMetrics
                                )
                            )

                        height(fragment.resources.getDimensionPixelSize(R.dimen.single_item_list_bottom_spacer)
                        + compensation)
                    }.also(controller::add)
                }
            }
        }
        return Unit
    }
}
