package com.zalmetix.slopes.ui.logbook.summary

import billing.BillingSku
import com.airbnb.epoxy.EpoxyController
import app.health.HealthSource
import app.model.AccessState

// Parked (session 24, issue 11): kind 0 of SummaryModelUpdater (the breakdown models, whose builder calls
// name the older breakdown fields); kinds 1, 2 and the health source are in the built SummaryModelUpdater.
// Verbatim, held under another name so it never clashes while it waits.
private class SummaryModelUpdaterRest0(
    private val payload: Any,
    private val kind: Int
) : Function1<Any, Any> {

    /**
     * kind 0 adds models to an EpoxyController and returns Unit; other kinds return a copied
     * SummaryState.
     */
    override fun invoke(controller: Any): Any =
        when (kind) {
            // Builds the breakdown models of a day overview
            0 -> {
                val overviewItem = payload as SummaryDayOverviewItem
                val epoxyController = controller as EpoxyController

                val breakdowns = overviewItem.activityTypeBreakdowns
                // Breakdown models are added only when there are more than three breakdowns; three
                // or fewer add nothing.
                if (breakdowns.size > 3) {
                    breakdowns.forEach { breakdown ->
                        epoxyController.add(
                            ActivityTypeValueItem_()
                                .id("breakdown-${breakdown.hashCode()}")
                                .activityType(breakdown.actionType)
                                .sportType(breakdown.sportType)
                                .equipmentType(breakdown.equipmentType)
                                .valueStringBuilder(DurationTextProvider(breakdown.duration))
                        )
                    }
                }
                Unit
            }
            // (Kinds 1, 2 and the health source are in the built SummaryModelUpdater.)
            else -> throw IllegalArgumentException()
        }
}
