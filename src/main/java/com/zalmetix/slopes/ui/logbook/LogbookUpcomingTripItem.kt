/*
 * Binds a logbook row for a planned trip. A single captured instant decides the state: before the
 * trip starts the info layout shows a countdown in days, weeks or months, and from the start
 * onward only the status text is shown. The friend list, deduplicated by id, drives both the
 * avatar strip and whether the date line gets the with-friends suffix. That date range is
 * formatted in the trip's own time zone.
 */
package com.zalmetix.slopes.ui.logbook

import librarymembers.*
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.format.DateUtils
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.bumptech.glide.d_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemLogbookUpcomingTripBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.work2.ActivityCalculator
import app.activity3.Friend
import app.activity3.Trip
import app.slopes.util.SlopesUtils
import app.ui.widgets.UrlInitialsHolder
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Formatter

@EpoxyModelClass
abstract class LogbookUpcomingTripItem : BaseEpoxyModel<ItemLogbookUpcomingTripBinding>() {

    @EpoxyAttribute
    lateinit var trip: Trip

    @EpoxyAttribute
    lateinit var friends: List<Friend>

    @EpoxyAttribute
    lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    final override fun bindView(holder: ItemLogbookUpcomingTripBinding) {
        with(holder) {
            // Captured once so the visibility checks and the countdown all agree on the same
            // moment.
            val now = Instant.now()
            infoLayout.isVisible = trip.start > now
            statusText.isVisible = trip.start <= now

            val resources = root.resources

            if (trip.start > now) {
                val timezone = ZoneId.of(SlopesUtils.toTimeZone(trip.time_zone_offset).id)
                val duration = Duration.between(
                    now.atZone(timezone),
                    trip.start.atZone(timezone)
                )
                // Divides by the estimated month length of ChronoUnit.MONTHS, which is one twelfth
                // of 365.2425 days.
                val months = d_2.K(duration.seconds.toDouble() / ChronoUnit.MONTHS.duration.seconds)
                // Counts whole days between now and the start, then adds one; a start 36 hours
                // away gives 1 + 1 = 2.
                val days = ChronoUnit.DAYS.between(now, trip.start).toInt().let {
                    it + 1
                }
                val weeks = d_2.K(days / 7.0)

                // Up to 30 days are shown as days. Beyond that, weeks are used if that value is at
                // most 10, and months otherwise. For example, 20 days shows "20" days, while 45
                // days passes 45 / 7.0, about 6.43, to d_2.K and takes the weeks branch if the
                // result is at most 10.
                val quantities = when {
                    days <= 30 -> days to resources.getQuantityString(R.plurals.days_countdown, days, days)
                    weeks <= 10 -> weeks to resources.getQuantityString(R.plurals.weeks_countdown, weeks, weeks)
                    else -> months to resources.getQuantityString(R.plurals.months_countdown, months, months)
                }

                // The number and its plural phrase go to separate views.
                durationText.text = quantities.first.toString()
                distanceText.text = quantities.second
            }

            titleText.text = trip.name
            val friendHolders = friends.distinctBy { it.id }.map { UrlInitialsHolder(it.avatar, ActivityCalculator.initialsOf(it)) }
            routeSnippetView.setFriends(friendHolders)
            routeSnippetView.visibility = if (friendHolders.isEmpty()) View.GONE else View.VISIBLE
            // formatDateRange with FORMAT_ABBREV_MONTH renders start and end with abbreviated
            // month names in the trip's zone id.
            dateText.text = SpannedString(SpannableStringBuilder()
                .append(
                    DateUtils.formatDateRange(
                        root.context,
                        Formatter(StringBuilder(50)),
                        trip.start.toEpochMilli(),
                        trip.end.toEpochMilli(),
                        DateUtils.FORMAT_ABBREV_MONTH,
                        SlopesUtils.toTimeZone(trip.time_zone_offset).id
                    ).toString()
                )
                .apply {
                    if (friendHolders.isNotEmpty()) {
                        append(dateText.context.getString(R.string.summary_with_friends))
                    }
                })
            root.setOnClickListener(clickListener)
        }
    }

    final override fun getDefaultLayout(): Int = R.layout.item_logbook_upcoming_trip
}
