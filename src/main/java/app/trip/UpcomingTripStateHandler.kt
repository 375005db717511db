/*
 * Builds the upcoming-trip list into an Epoxy controller from an UpcomingTripState, for branch 2
 * and up; branches 0 and 1 throw. Nothing is added unless the trip has loaded successfully with a
 * non-null value. Sections are added in a fixed order: trip header, date line, riding-with once
 * friends load, itinerary for more than one resort, conditions for each destination, then the
 * bottom spacers. Click listeners hold the fragment, and itinerary and conditions rows also carry
 * an index or resort so the fragment can act on the row that was tapped.
 */
package app.trip

import android.util.TypedValue
import com.airbnb.mvrx.Success
import app.cancel.TwoArgFunction
import app.dispatch5.MultiTypeHandler
import app.ext.isLocationSharingEnabled
import app.forecast.ColumnFactory
import app.forecast.WeatherUnitFormatter
import com.zalmetix.slopes.data.coordinate
import app.records.ImageSize
import app.snow.forecast.SnowfallChart
import app.stats2.ImageSource2
import app.stats2.getLocalizedName
import app.summary.DefaultSelection
import app.summary.LocationSharing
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

class UpcomingTripStateHandler(
    val branch: Int,
    val fragment: UpcomingTripFragment
): TwoArgFunction {
    override fun invoke(p1: Any, p2: Any): Any {
        when (branch) {
            // Branches 0 and 1 have no behaviour here, so a caller must pass another value or this
            // throws.
            0, 1 -> throw IllegalArgumentException("UpcomingTripStateHandler has no branch $branch")
            else -> {
                val controller = p1 as EpoxyController
                p2 as UpcomingTripState

                val resortsData = p2.resorts

                val tripAsync = p2.trip
                // While the trip is loading or has failed, the controller gets no models at all,
                // not even the spacers.
                if (tripAsync is Success) {
                    // A successful load with a null trip also returns early, leaving the list
                    // empty.
                    val trip = tripAsync() ?: return Unit
                    val name = trip.name
                    val offset = trip.time_zone_offset
                    val end = trip.end
                    val start = trip.start

                    fragment.setTitleLater(name)

                    // Trip Header
                    HeaderItem_().also {
                        it.id("trip-name-header")
                        it.topSpacing(HeaderItem.SpacingSize.SMALL)
                        it.subtitleTopSpacing(HeaderItem.SpacingSize.NONE)
                        it.title(trip.name)
                        it.titleAppearance(R.style.TextAppearance_Treble_Headline2)

                        // An off-piste focus uses its own coordinate; otherwise the coordinate
                        // comes from its resort, which can be null.
                        val coordinate = p2.focusedResort?.run {
                            if (isOffPiste) coordinate else resort?.coordinate
                        }
                        // The map icon and the "view on topo" action appear only when a coordinate
                        // exists, and both use branch 0 of the header listener.
                        if (coordinate != null) {
                            it.leadingIconRes(R.drawable.ic_point_of_interest)
                            it.leadingClickListener(HeaderClickListener(fragment, 0))
                            it.actionText(fragment.getString(R.string.title_view_on_topo))
                            it.actionClickListener(HeaderClickListener(fragment, 0))
                        }

                        it.trailingIconRes(R.drawable.overflow_openeddy_24px)
                        it.iconTintColor(R.color.midnightBlue)
                        // The overflow icon always appears and uses branch 1, separate from the
                        // map actions.
                        it.trailingClickListener(HeaderClickListener(fragment, 1))
                    }.also(controller::add)

                    // Trip Dates
                    HeaderItem_().also {
                        it.id("date-header")
                        it.topSpacing(HeaderItem.SpacingSize.NONE)
                        it.trailingIconRes(0)
                        // The date line uses the whole trip's start, end and time zone offset.
                        it.title(fragment.formatDateRange(start, end, offset))
                        it.titleAppearance(R.style.TextAppearance_Treble_Caption2)
                        it.titleColor(R.color.secondaryText)
                    }.also(controller::add)

                    // Riding With
                    p2.friends.run { if (this is Success) {
                        b_2.d("rode-with-header").also {
                            it.topSpacing(HeaderItem.SpacingSize.EXTRA_SMALL)
                            it.title(fragment.getString(R.string.heading_riding_with))
                            it.titleAppearance(R.style.TextAppearance_Treble_Overline2)
                        }.also(controller::add)

                        RodeWithItem_().also {
                            it.id("riding-with")
                            it.isAdmin(p2.canInviteFriends)
                            // A loaded but null friend list becomes an empty list.
                            it.people(this().orEmpty())
                            // Friend locations are passed in only when the trip has location
                            // sharing enabled; otherwise the default selection strategy is used.
                            it.strategy(
                                if (trip.isLocationSharingEnabled()) LocationSharing(p2.friendLocations)
                                else DefaultSelection.DEFAULT
                            )
                            it.listenerImpl(MultiTypeHandler(20, fragment))
                        }.also(controller::add)

                        // 15dp is converted to pixels for the current display density, and the
                        // same value is used for both sides of the info link image.
                        val size = d_2.L(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                15f,
                                fragment.resources.displayMetrics
                            )
                        )

                        FooterItem_().also {
                            it.id("riding-with-footer")
                            it.linkText(fragment.getString(R.string.heading_tap_to_learn_more))
                            it.text(fragment.getString(R.string.description_find_friends))
                            it.infoLink(ImageSize(size, size))
                        }.also(controller::add)
                    } }

                    // Itinerary
                    val resorts = resortsData().orEmpty()
                    // A trip with a single resort or none skips the itinerary, since the header
                    // already covers it.
                    if (resorts.size > 1) {
                        b_2.d("itinerary-header").also {
                            it.title(fragment.getString(R.string.title_itinerary))
                            it.titleAppearance(R.style.TextAppearance_Treble_Overline2)
                        }.also(controller::add)

                        resorts.forEachIndexed { index, resort ->
                            val backcountryUuid = resort.isOffPiste
                            // Off-piste stops never show a resort logo, even when a resort with a
                            // logo is attached.
                            val logoUrl = resort.resort?.logo?.takeUnless { backcountryUuid }

                            SquareImageTwoLineItem_().also {
                                it.id("itinerary-$index")
                                // The model id is the position in the list, so rows are matched by
                                // order and not by resort.
                                it.modelId(index.toString())
                                it.imageSource(ImageSource2(logoUrl))
                                it.title(if (backcountryUuid) fragment.getString(R.string.title_backcountry) else {
                                    resort.resort?.let { r -> getLocalizedName(r, fragment.languageManager) }.orEmpty()
                                })
                                val resortStart = resort.start
                                val resortEnd = resort.end
                                // A stop with both its own start and end shows them in its own
                                // zone offset; if either is missing it shows the whole trip's
                                // range in the trip's offset.
                                it.subtitle(
                                    (if (resortStart != null && resortEnd != null) {
                                        fragment.formatDateRange(resortStart, resortEnd, resort.zoneOffset)
                                    } else null) ?: fragment.formatDateRange(start, end, offset)
                                )
                                // The listener gets the stop's index, which must match the order
                                // of resortsData.
                                it.rowClickListener(BottomSheetClickListener(fragment, index))
                            }.also(controller::add)
                        }
                    }

                    // Conditions
                    p2.destinations.apply {
                        // With no destinations the conditions header and rows are left out.
                        if (isNotEmpty()) {
                            b_2.d("conditions-header").also {
                                it.title(fragment.getString(R.string.title_conditions))
                                it.titleAppearance(R.style.TextAppearance_Treble_Overline2)
                            }.also(controller::add)

                            // The current instant, unit setting and formatter are read once and
                            // shared by every conditions row.
                            val today = Instant.now()
                            val units = fragment.unitFormatter.metricType
                            val formatter = WeatherUnitFormatter(units)

                            // Stops with no resort are dropped, and resorts are keyed by id; if
                            // two stops share a resort id, the later one is kept.
                            val idMap = resortsData().orEmpty().mapNotNull { it.resort }
                                .associateBy { it.id }

                            this.forEach { resortId ->
                                if (resortId == "00000000-0000-0000-0000-000000000000") SquareImageTwoLineItem_().also {
                                    it.id("conditions-backcountry")
                                    it.modelId(resortId)
                                    it.imageSource(ImageSource2(null))
                                    it.title(fragment.getString(R.string.title_backcountry))
                                    it.subtitle(fragment.getString(R.string.description_backcountry_conditions))
                                }.also(controller::add) else {
                                    // A destination id with no matching resort gives null here, so
                                    // its row has no logo and an empty name.
                                    val r = idMap[resortId]
                                    val f = p2.weather[resortId]

                                    ResortForecastRowItem_().also {
                                        it.id("conditions-$resortId")
                                        it.imageUrl(r?.logo)
                                        it.name(
                                            (if (r != null) getLocalizedName(r, fragment.languageManager)
                                            else null)
                                        ?: "")

                                        val date = LocalDate.now()

                                        // Date ranges at this resort; the whole trip when no destination has its own dates
                                        val ranges = if (trip.destinations.any { d -> d.start != null && d.end != null }) {
                                            // Once any destination has both dates, only this
                                            // resort's destinations count; a missing start or end
                                            // falls back to the trip's. If none of them match this
                                            // resort, the list is empty and no days are marked.
                                            trip.destinations.filter { d -> d.resortId == resortId }.map { d ->
                                                (d.start ?: start) to (d.end ?: end)
                                            }
                                        } else listOf(start to end)

                                        // The set merges overlapping ranges so that a day is
                                        // listed once, and it keeps the days in the order the
                                        // ranges produce them.
                                        val days = LinkedHashSet<LocalDate>()
                                        ranges.forEach { (rangeStart, rangeEnd) ->
                                            val firstDay = rangeStart.atOffset(offset).toLocalDate()
                                            // One second is subtracted so that an end exactly at
                                            // midnight does not count the following day. A range
                                            // from midnight of day one to midnight of day four
                                            // covers days one to three. Every range uses the
                                            // trip's offset, not the stop's.
                                            val lastDay = rangeEnd.minusSeconds(1L).atOffset(offset).toLocalDate()
                                            days.addAll(
                                                generateSequence(firstDay) { day -> day.plusDays(1) }
                                                    .takeWhile { day -> !day.isAfter(lastDay) }
                                            )
                                        }

                                        // The second argument is true when there is no weather
                                        // entry for this resort or that entry has no fetch time.
                                        it.chart(
                                            ColumnFactory.buildColumns(
                                                f?.summary, f?.summaryFetchedAt == null,
                                                today,
                                                date,
                                                formatter,
                                                days
                                            ).let { c -> SnowfallChart(c.columns, c.isLoading, c.isUnavailable) }
                                        )
                                        // The resort passed here can be null, and then a tap on
                                        // the row does nothing.
                                        it.clickListener(TripClickListener2(0, r, fragment))
                                    }.also(controller::add)
                                }
                            }
                        }
                    }

                    // Bottom Spacer
                    b_2.f("list-bottom-spacer").apply {
                        // The bottom spacer is always added after the sections once the trip has
                        // loaded.
                        height(fragment.resources.getDimensionPixelSize(R.dimen.single_item_list_bottom_spacer))
                    }.also(controller::add)

                    // Spacer above the upsell banner
                    if (!p2.canViewDetails) b_2.f("upsell-spacer").apply {
                        // The fragment builds no maps banner:
                        // room for one of 48dp.
                        val compensation = d_2.L(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    48f,
                                    fragment.resources.displayMetrics
                                )
                            )

                        // The upsell spacer is the standard bottom spacer height plus 48dp in
                        // pixels, and it is added only when details cannot be viewed.
                        height(fragment.resources.getDimensionPixelSize(R.dimen.single_item_list_bottom_spacer)
                        + compensation)
                    }.also(controller::add)
                }
            }
        }
        // Every branch that does not throw returns Unit, because the rows are added to the
        // controller as side effects.
        return Unit
    }
}
