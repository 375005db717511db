package com.zalmetix.slopes.ui.trip

import android.text.format.DateUtils
import androidx.fragment.app.Fragment
import base.simpleController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.db.Trip
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

/**
 * The past trip's list: a header with the trip's name and dates (its info button hands the trip to
 * [onTripDetails]), then one row per resort visited.
 */
fun Fragment.pastTripController(viewModel: PastTripViewModel, onTripDetails: (Trip) -> Unit): MavericksEpoxyController =
    simpleController(viewModel) { state ->
        val trip = state.trip() ?: return@simpleController
        val dates = DateUtils.formatDateRange(
            requireContext(), trip.start.toEpochMilli(), trip.end.toEpochMilli(), DateUtils.FORMAT_SHOW_DATE,
        )
        HeaderItem_()
            .id("trip-${trip.id}")
            .title(trip.name)
            .subtitle(dates)
            .trailingIconRes(R.drawable.ic_info)
            .trailingClickListener { _ -> onTripDetails(trip) }
            .addTo(this)
        state.resorts()?.forEach { resort ->
            HeaderItem_()
                .id("resort-${resort.id}")
                .title(resort.location_name.orEmpty())
                .subtitle(listOfNotNull(resort.locality, resort.country).joinToString(", "))
                .addTo(this)
        }
    }
