package com.zalmetix.slopes.ui.trip

import android.text.format.DateUtils
import app.trip.PastTripModelBuilder
import app.util.toTimeZone
import base.simpleController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.db.Trip
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import java.util.Formatter

/**
 * The past trip's list: a header with the trip's dates (its info button hands the trip to
 * [onTripDetails]; the name heads the builder's rows), then the rows of the trip's [PastTripModelBuilder] (kind 1: the name header with
 * the trip menu, key stats and bests, rode-with, places visited and time spent).
 */
fun PastTripFragment.pastTripController(viewModel: PastTripViewModel, onTripDetails: (Trip) -> Unit): MavericksEpoxyController =
    simpleController(viewModel) { state ->
        val trip = state.trip() ?: return@simpleController
        val dates = DateUtils.formatDateRange(
            requireContext(), Formatter(StringBuilder(50)), trip.start.toEpochMilli(), trip.end.toEpochMilli(), DateUtils.FORMAT_SHOW_DATE,
            trip.time_zone_offset.toTimeZone().id,
        ).toString()
        HeaderItem_()
            .id("trip-${trip.id}")
            .title(dates)
            .trailingIconRes(R.drawable.ic_info)
            .trailingClickListener { _ -> onTripDetails(trip) }
            .addTo(this)
        PastTripModelBuilder(this@pastTripController, 1).invoke(this, state)
    }
