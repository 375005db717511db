/*
 * Applies trip screen state to an UpcomingTripFragment in one of three modes, picked by kind. Kind
 * 0 pushes trip and map search state into the fragment's map controller and map host, manages the
 * locked-details fade banner, and reacts to leave and remove results. Kind 1 forwards bottom sheet
 * offsets to the map. Any other kind fills an Epoxy controller with rows for a loaded trip: name
 * and dates, riding-with friends, the itinerary, per-resort conditions and bottom spacers. The
 * only state this object writes is the fragment's own flags and fields, such as fadeState and
 * notificationPermissionRequested.
 */
package app.trip.ui

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import androidx.datastore.preferences.protobuf.e0_2
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.healthconnect.FadeState
import clicks.ClickHandler
import com.airbnb.epoxy.EpoxyController
import com.bumptech.glide.c_2
import com.zalmetix.slopes.ui.epoxy.FooterItem_
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.logbook.summary.overall.RodeWithItem_
import com.zalmetix.slopes.ui.resorts.ResortForecastRowItem_
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.google.android.gms.internal.measurement.A1_2
import app.model2.ImageSource2
import common.localizedName
import app.snow.forecast.ColumnBuilder
import app.snow.forecast.UnitFormatter
import java.time.Instant
import java.time.LocalDate
import kotlin.math.roundToInt
import app.slopes.map.CameraAt
import app.slopes.map.RenriViaPinsEvent
import app.map.layers.MapLambdaDispatcher
import app.model.RecordingState
import model.Spacing
import selectors.MapKeySelector
import app.stats.LocationSharing
import stats.NoLocationSharing
import tasks.FragmentTask

class UpcomingTripStateConsumer(
    fragment: UpcomingTripFragment,
    kind: Int,
) : (Any?, Any?) -> Any? {

    @JvmField
    val kind: Int = kind

    @JvmField
    val fragment: UpcomingTripFragment = fragment

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val state = first as UpcomingTripState
                val searchState = second as MapSearchStateHolder.MapSearchState
                val canViewDetails = state.canViewDetails
                val highlight = searchState.searchHighlight
                val markers = searchState.mappings
                val controller = fragment.mapCommands()
                // With no map controller, the whole map block is skipped, but the banner, leave
                // and remove handling below still run.
                if (controller != null) {
                    val stop = state.selectedStop
                    controller.setSelection(RenriViaPinsEvent(stop?.resort))
                    val host = controller.host
                    controller.setPinLabels(
                        state.currentUserId,
                        state.currentUserName,
                        state.currentUserPhotoUrl
                    )

                    // An off-piste stop moves the camera to its own coordinate. Any other stop, or
                    // no stop at all, hands its resort (possibly null) to onSessionChanged.
                    if (stop != null && stop.isOffPiste) {
                        val coordinate = stop.coordinate
                        // Comparing with host.userLocation keeps a repeated emission for the same
                        // stop from refocusing. Nothing happens until the map is ready.
                        if (controller.isMapReady && coordinate != null && host.userLocation != coordinate) {
                            // Map layers and the pending zoom are cleared before the new
                            // coordinate is stored and focused.
                            host.mapLayers = null
                            host.userLocation = coordinate
                            host.pendingZoomLevel = null
                            // Off-piste stops are keyed by their rounded coordinate.
                            val dataId = "off-piste-" + String.format("%.4f", coordinate.latitude) +
                                "-" + String.format("%.4f", coordinate.longitude)
                            // For example, latitude 46.01234 and longitude 7.5 give the key
                            // "off-piste-46.0123-7.5000".
                            host.focusOn(dataId, CameraAt(coordinate, 13.0, 0.0))
                        }
                    } else {
                        controller.onSessionChanged(stop?.resort)
                    }
                    // Nodes, bases and buildings from all mappings are each flattened into one
                    // list.
                    controller.setTrackLayers(
                        markers.flatMap { it.nodes },
                        markers.flatMap { it.bases },
                        markers.flatMap { it.buildings }
                    )
                    // Each status assignment is followed by its own updateMapLayers call.
                    host.liftStatus = searchState.liftStatuses
                    host.updateMapLayers()
                    host.liveStatus = searchState.trailStatuses
                    host.updateMapLayers()
                    // When friend sharing is off, an empty list is passed instead of the stored
                    // friend locations.
                    controller.setLocations(if (state.friendSharingEnabled) state.friendLocations else emptyList())
                    val userLocation = state.userLocation
                    if (userLocation != null) {
                        host.mapController.updateLocation(userLocation.toCoordinate(), RecordingState.INACTIVE)
                    }
                    controller.setHighlights(searchState.searchResultHighlights)
                    // Only when setRouteHighlight returns true is the highlight written back to
                    // the search view model and any deep-link coordinate centered on without
                    // animation.
                    if (controller.setRouteHighlight(highlight)) {
                        fragment.mapSearchViewModel.setSearchHighlight(highlight)
                        val deepLinkCoordinate = searchState.coordinateForDeepLink
                        if (deepLinkCoordinate != null) {
                            controller.centerOn(deepLinkCoordinate, false)
                            fragment.mapViewModel.dispatch(MapLambdaDispatcher(15))
                        }
                    }
                }

                // With no binding, the fade banner is neither created nor updated.
                fragment.binding?.run {
                    fragment.mapController?.refresh()
                    // The FadeState is created at most once, on the first emission where details
                    // are locked. After that it is updated on every emission, including when
                    // details become viewable.
                    if (!canViewDetails && fragment.fadeState == null) {
                        fragment.fadeState = FadeState(
                            rootCoordinator.context,
                            fragment.authNavigator(),
                            frameContainer,
                            "trip_mapsbanner",
                        )
                    }
                    fragment.fadeState?.update(canViewDetails, state.isEligibleForTrial)
                }

                // This runs only once the leave request has succeeded.
                if (state.leaving is Success) {
                    A1_2.G(fragment)
                }

                val removal = state.removedSuccess
                // Only a failed removal shows an error; all other removal states are ignored.
                if (removal is Fail) {
                    fragment.showError(removal.error)
                }
            }
            1 -> {
                val offset = first as Double
                val animate = second as Boolean
                // While the fragment sets ignoreSheetOffset, sheet movements do not reach the map.
                if (!fragment.ignoreSheetOffset) {
                    fragment.mapCommands()?.onSheetOffsetChanged(offset, animate)
                }
            }
            else -> {
                val controller = first as EpoxyController
                val state = second as UpcomingTripState
                val itinerary = state.itinerary
                val tripAsync = state.trip
                // Until the trip is a Success, no rows are added, so loading and failed states
                // give an empty list.
                if (tripAsync is Success) {
                    // On API 33 and above, the flag is set before posting, so the delayed task is
                    // scheduled once per fragment. It runs 1.5 s later on the main looper.
                    if (Build.VERSION.SDK_INT >= 33 && !fragment.notificationPermissionRequested) {
                        fragment.notificationPermissionRequested = true
                        Handler(Looper.getMainLooper()).postDelayed(FragmentTask(fragment, 12), 1500L)
                    }
                    val trip = tripAsync.value
                    val offset = trip.zoneOffset
                    val end = trip.endsAt
                    val start = trip.startsAt
                    fragment.updateTitle(trip.name)

                    // Epoxy needs model ids to be unique within one build. Fixed ids are used here
                    // because each of these rows appears at most once.
                    val nameHeader = HeaderItem_()
                    nameHeader.id("trip-name-header")
                    nameHeader.topPadding(HeaderItem.Padding.SMALL)
                    nameHeader.bottomPadding(HeaderItem.Padding.NONE)
                    nameHeader.title(trip.name)
                    nameHeader.textAppearance(2132083374)
                    nameHeader.icon(2131231469)
                    nameHeader.iconTint(2131100834)
                    nameHeader.onIconClick(TripNameClickListener(fragment))
                    controller.add(nameHeader)

                    val dateHeader = HeaderItem_()
                    dateHeader.id("date-header")
                    dateHeader.topPadding(HeaderItem.Padding.NONE)
                    dateHeader.showDivider(false)
                    // The trip's start and end are formatted in the trip's own zone offset.
                    dateHeader.title(fragment.formatDateRange(start, end, offset))
                    dateHeader.textAppearance(2132083387)
                    dateHeader.textColor(2131101205)
                    controller.add(dateHeader)

                    val ridingWith = state.ridingWith
                    // The header, friends row and footer appear only after ridingWith has loaded
                    // successfully.
                    if (ridingWith is Success) {
                        val friends = ridingWith.value
                        val ridingWithHeader = e0_2.l("rode-with-header")
                        ridingWithHeader.topPadding(HeaderItem.Padding.EXTRA_SMALL)
                        ridingWithHeader.title(fragment.getString(2132018859))
                        ridingWithHeader.textAppearance(2132083388)
                        controller.add(ridingWithHeader)

                        val rodeWith = RodeWithItem_()
                        rodeWith.id("riding-with")
                        rodeWith.editable(state.canEditRidingWith)
                        rodeWith.friends(friends)
                        // When c_2.B(trip) is true, the row gets the state's friend locations;
                        // otherwise it gets NoLocationSharing.
                        val sharingState = if (c_2.B(trip)) {
                            LocationSharing(state.friendLocations)
                        } else {
                            NoLocationSharing
                        }
                        rodeWith.sharingState(sharingState)
                        rodeWith.onEditClick(MapKeySelector(fragment, 17))
                        controller.add(rodeWith)

                        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 15dp becomes pixels: at
                        // density 2.0 that is 30 px, used for both Spacing values.
                        val padding = TypedValue.applyDimension(1, 15.0f, fragment.resources.displayMetrics).roundToInt()
                        val footer = FooterItem_()
                        footer.id("riding-with-footer")
                        footer.title(fragment.getString(2132019367))
                        footer.subtitle(fragment.getString(2132019368))
                        footer.padding(Spacing(padding, padding))
                        controller.add(footer)
                    }

                    // When the itinerary has no value, it counts as empty.
                    val stops = itinerary.invoke() ?: emptyList()
                    // The itinerary section is built only for more than one stop, so a single-stop
                    // trip shows none.
                    if (stops.size > 1) {
                        val itineraryHeader = e0_2.l("itinerary-header")
                        itineraryHeader.title(fragment.getString(2132019364))
                        itineraryHeader.textAppearance(2132083388)
                        controller.add(itineraryHeader)
                        stops.forEachIndexed { index, stop ->
                            val item = SquareImageTwoLineItem_()
                            // Ids and keys are based on position, so reordering stops changes
                            // which model each row matches.
                            item.id("itinerary-$index")
                            item.key(index.toString())
                            val resort = stop.resort
                            val isOffPiste = stop.isOffPiste
                            // Off-piste stops get a null image, and their title comes from a fixed
                            // string.
                            item.image(ImageSource2(if (isOffPiste) null else resort?.imageUrl))
                            val title = if (isOffPiste) {
                                fragment.getString(2132018768)
                            } else {
                                stop.resort?.localizedName(fragment.languageManager) ?: ""
                            }
                            item.title(title)
                            val startsAt = stop.startsAt
                            val endsAt = stop.endsAt
                            // A stop's own dates are used only when both are set; otherwise the
                            // subtitle falls back to the whole trip's range.
                            val stopDates = if (startsAt != null && endsAt != null) {
                                fragment.formatDateRange(startsAt, endsAt, stop.zoneOffset)
                            } else {
                                null
                            }
                            item.subtitle(stopDates ?: fragment.formatDateRange(start, end, offset))
                            item.clickListener(ItineraryClickListener(fragment, index))
                            controller.add(item)
                        }
                    }

                    val resortIds = state.conditionResortIds()
                    if (resortIds.isNotEmpty()) {
                        val conditionsHeader = e0_2.l("conditions-header")
                        conditionsHeader.title(fragment.getString(2132018738))
                        conditionsHeader.textAppearance(2132083388)
                        controller.add(conditionsHeader)
                        // The current instant is taken once for all rows, while today is re-read
                        // for each resort.
                        val now = Instant.now()
                        val formatter = UnitFormatter(fragment.userSettings.unitSystem)
                        // Resorts are looked up by id from the itinerary. With duplicate ids,
                        // associateBy keeps the last one, and ids that are not found give a null
                        // resort with an empty name and no image.
                        val resortsById = (itinerary.invoke() ?: emptyList())
                            .mapNotNull { it.resort }
                            .associateBy { it.id }
                        for (resortId in resortIds) {
                            if (resortId == "00000000-0000-0000-0000-000000000000") {
                                val item = SquareImageTwoLineItem_()
                                item.id("conditions-backcountry")
                                item.key(resortId)
                                item.image(ImageSource2(null))
                                item.title(fragment.getString(2132018768))
                                item.subtitle(fragment.getString(2132019365))
                                controller.add(item)
                                // This row skips the forecast lookup and the day calculation
                                // entirely.
                                continue
                            }
                            val resort = resortsById[resortId]
                            // A missing forecast gives a null summary and hasAlerts false.
                            val forecast = state.forecasts[resortId]
                            val item = ResortForecastRowItem_()
                            item.id("conditions-$resortId")
                            item.imageUrl(resort?.imageUrl)
                            item.name(resort?.localizedName(fragment.languageManager) ?: "")
                            val summary = forecast?.summary
                            val hasAlerts = forecast?.alerts != null
                            val today = LocalDate.now()
                            val destinations = trip.destinations
                            // If any destination has both dates, only this resort's destinations
                            // are used, with a missing bound filled from the trip's. If none of
                            // them match, stayRanges is empty, and so is forecastDays. Otherwise
                            // the whole trip range is used.
                            val stayRanges = if (destinations.any { it.startsAt != null && it.endsAt != null }) {
                                destinations
                                    .filter { it.resortId == resortId }
                                    .map { Pair(it.startsAt ?: start, it.endsAt ?: end) }
                            } else {
                                listOf(Pair(start, end))
                            }
                            // Days of the stay at this resort, in the trip's time zone.
                            val forecastDays = LinkedHashSet<LocalDate>()
                            // The set removes days shared by overlapping ranges and keeps them in
                            // first-seen order.
                            for ((rangeStart, rangeEnd) in stayRanges) {
                                val firstDay = rangeStart.atOffset(offset).toLocalDate()
                                // One second is taken off the end so that a stay ending exactly at
                                // local midnight does not count the next day. A stay from 09:00 on
                                // day one to 00:00 three days later covers days one to three.
                                val lastDay = rangeEnd.minusSeconds(1L).atOffset(offset).toLocalDate()
                                forecastDays.addAll(
                                    generateSequence(firstDay) { it.plusDays(1L) }.takeWhile { !it.isAfter(lastDay) }
                                )
                            }
                            item.forecast(ColumnBuilder.build(summary, hasAlerts, now, today, formatter, forecastDays))
                            // The click handler gets the resort as looked up, which may be null.
                            item.onClick(ClickHandler(12, resort, fragment))
                            controller.add(item)
                        }
                    }

                    val bottomSpacer = e0_2.n("list-bottom-spacer")
                    bottomSpacer.height(fragment.resources.getDimensionPixelSize(2131166366))
                    controller.add(bottomSpacer)
                    // When details are locked, a second spacer adds the banner height to the
                    // normal bottom spacing. If no FadeState exists yet, it uses 48dp instead,
                    // which is 144 px at density 3.0.
                    if (!state.canViewDetails) {
                        val upsellSpacer = e0_2.n("upsell-spacer")
                        val bannerHeight = fragment.fadeState?.bannerHeight()
                            ?: TypedValue.applyDimension(1, 48.0f, fragment.resources.displayMetrics).roundToInt()
                        upsellSpacer.height(fragment.resources.getDimensionPixelSize(2131166366) + bannerHeight)
                        controller.add(upsellSpacer)
                    }
                }
            }
        }
        // Every mode returns Unit.
        return Unit
    }
}
