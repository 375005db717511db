/*
 * Epoxy model for the event overview header, which shows the image, date range, goal, sports,
 * prizes, description and the join/leave and share buttons. bindView derives every view from
 * eventDetail plus the join-state flags joined, canJoin, joinable and showLeave. It passes clicks
 * to the supplied listeners, which do the join, leave and share work. metricType only picks the
 * units used for vertical and distance goals.
 */
package com.zalmetix.slopes.ui.event

import android.content.res.ColorStateList
import android.icu.text.NumberFormat
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemEventOverviewHeaderBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.vo.EventDetail
import formatting.formatMeasure
import app.stats2.MetricDirection
import app.stats2.MetricType
import app.records.SportType
import app.sports.titleRes
import units.UnitFormatter
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

@EpoxyModelClass
abstract class EventOverviewHeaderItem : BaseEpoxyModel<ItemEventOverviewHeaderBinding>() {
    @EpoxyAttribute
    lateinit var eventDetail: EventDetail

    @EpoxyAttribute
    lateinit var metricType: MetricType

    @EpoxyAttribute
    var joined = false

    @EpoxyAttribute
    var canJoin = false

    @EpoxyAttribute
    var showLeave: Boolean = false

    @EpoxyAttribute
    var description: String? = null

    @EpoxyAttribute
    var showGoal = false

    @EpoxyAttribute
    lateinit var joinLeaveClickListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var shareClickListener: View.OnClickListener

    /**
     * If false and the event has not been joined yet, the join button is disabled and grayed out.
     */
    @EpoxyAttribute
    var joinable: Boolean = true

    override fun getDefaultLayout(): Int = R.layout.item_event_overview_header

    override fun bindView(binding: ItemEventOverviewHeaderBinding): Unit = with(binding) {
        val res = root.resources
        // The header image falls back to the logo when headerImageUrl is null.
        Glide.with(root.context).load(eventDetail.headerImageUrl ?: eventDetail.logoImageUrl).into(image)
        // Both ends go through parseStartsToInstant and are shown in the device zone when
        // timeIsLocal is set, otherwise in UTC. When both ends fall in the same year only month
        // and day are printed. Otherwise both ends also get the year.
        dates.text = {
            val zoneId = if (eventDetail.timeIsLocal) ZoneId.systemDefault() else ZoneOffset.UTC
            val tzStart = eventDetail.parseStartsToInstant(eventDetail.startsRaw).atZone(zoneId)
            val tzEnd = eventDetail.parseStartsToInstant(eventDetail.endsRaw).atZone(zoneId)

            val format = if (tzStart.year == tzEnd.year) {
                "MMM d"
            } else {
                "MMM d, yyyy"
            }
            val formatter = DateTimeFormatter.ofPattern(format, Locale.getDefault())
            "${formatter.format(tzStart)} \u2014 ${formatter.format(tzEnd)}"
        }()
        // goalText is null when the event has no goal or when its metric is not one of vertical,
        // days, runs or distance, and then the goal view is hidden.
        val goalText = eventDetail.goal?.let { eventGoal ->
            val formatter = UnitFormatter(metricType)
            // Distance targets are multiplied by 1000 before formatting, so a target of 5 is
            // passed as 5000; days and runs are printed as whole numbers.
            val valueStr = when (eventGoal.metric) {
                "vertical" -> formatMeasure(formatter, eventGoal.target, MetricDirection.VERTICAL)
                "days" -> NumberFormat.getIntegerInstance().format(eventGoal.target)
                "runs" -> NumberFormat.getIntegerInstance().format(eventGoal.target)
                "distance" -> formatMeasure(formatter, 1000 * eventGoal.target, MetricDirection.HORIZONTAL)
                else -> null
            }
            valueStr?.let {
                // Runs fall to the else branch. The plural quantity comes from target.toInt().
                val suffix = when (eventGoal.metric) {
                    "distance" -> res.getString(R.string.unit_distance, it)
                    "days" -> res.getQuantityString(R.plurals.unit_days_adjective, eventGoal.target.toInt(), it)
                    "vertical" -> res.getString(R.string.unit_vertical, it)
                    else -> res.getQuantityString(R.plurals.unit_adjective, eventGoal.target.toInt(), it)
                }
                // A group goal is shared by all participants.
                if (eventGoal.isGroupGoal) {
                    res.getString(R.string.event_goal_group, suffix)
                } else {
                    suffix
                }
            }
        }
        goal.text = goalText ?: ""
        goal.visibility = if (goalText != null) View.VISIBLE else View.GONE
        // Sports that parseActivityType cannot match, or that map to UNKNOWN, are dropped.
        val sports = eventDetail.sportScope
            .mapNotNull { SportType.Companion.parseActivityType(it) }
            .filter { it != SportType.UNKNOWN }
        // Names are joined with Kotlin's default ", " separator.
        roles.text = sports.joinToString { sportType ->
            res.getString(sportType.titleRes)
        }
        // Roles appear only if some kept sport is not SNOW_DOWNHILL; an empty list, or one holding
        // only downhill, hides the row.
        roles.visibility = if (sports.any { it != SportType.SNOW_DOWNHILL }) View.VISIBLE else View.GONE
        subtitle.text = eventDetail.prizes
        subtitle.visibility = if (!eventDetail.prizes.isNullOrBlank()) View.VISIBLE else View.GONE
        details.visibility = if (showGoal) View.VISIBLE else View.GONE
        // Because joined must be false, the hint shows only for an unjoined event with canJoin,
        // joinable and showLeave all true.
        joinHint.visibility = if (!joined && canJoin && (joined || joinable) && showLeave) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Only joined chooses the style: danger colours and the leave label once joined,
        // call-to-action colours and the join label otherwise.
        with(joinLeave) {
            if (joined) {
                backgroundTintList = ColorStateList.valueOf(res.getColor(R.color.danger, null))
                text = res.getString(R.string.action_leave)
                setTextColor(res.getColor(R.color.on_danger, null))
            } else {
                backgroundTintList = ColorStateList.valueOf(res.getColor(R.color.cta_primary, null))
                text = res.getString(R.string.action_join)
                setTextColor(res.getColor(R.color.on_cta_primary, null))
            }
        }
        // The button is live when canJoin is true and the user has joined or the event is
        // joinable. For example, canJoin true, joined false and joinable false give a disabled
        // button at 0.3 alpha.
        joinLeave.isEnabled = canJoin && (joined || joinable)
        joinLeave.alpha = if (canJoin && (joined || joinable)) {
            1f
        } else {
            0.3f
        }
        joinLeave.setOnClickListener(joinLeaveClickListener)
        descriptionText.text = description
        // The description is hidden once joined, even when it is non-blank.
        descriptionText.visibility = if (!joined && !description.isNullOrBlank()) View.VISIBLE else View.GONE
        // Only a null event link, or an event that may not be shared, hides share. An empty string
        // still shows it.
        share.visibility = if (eventDetail.eventUrl != null && eventDetail.canShare) View.VISIBLE else View.GONE
        share.setOnClickListener(shareClickListener)
    }
}
