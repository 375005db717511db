package com.zalmetix.slopes.ui.logbook.summary

import billing.BillingSku
import com.airbnb.epoxy.EpoxyController
import app.health.HealthSource
import app.model.AccessState

class SummaryModelUpdater(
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

            1 -> {
                val access = payload as AccessState
                (controller as SummaryState).copy(
                    accountIsEligibleForTrial = access.isEligibleForTrial,
                    accountIsInTrial = access.isInTrial
                )
            }

            2 -> (controller as SummaryState)
                .copy(subscriptionProduct = (payload as Map<*, *>)["com.zalmetix.slopes.seasonpass"] as BillingSku?)

            else -> (controller as SummaryState)
                .copy(healthProvider = payload as HealthSource)
        }
}
