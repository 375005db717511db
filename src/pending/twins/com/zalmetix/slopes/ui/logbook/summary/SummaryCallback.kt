/*
 * Applies one payload to a target, chosen by kind. Kind 0 adds activity type rows to an
 * EpoxyController and returns Unit. Every other kind returns a copy of the SummaryState with one
 * or two fields taken from the payload. Both target and payload are cast to the types their kind
 * needs, so a mismatch throws.
 */
package com.zalmetix.slopes.ui.logbook.summary

import app.service.SubscriptionProduct
import com.airbnb.epoxy.EpoxyController
import app.health.HealthSource
import app.records.AccessState

class SummaryCallback(
    private val kind: Int,
    private val payload: Any?
) : (Any) -> Any {

    override fun invoke(target: Any): Any = when (kind) {
        0 -> {
            (target as EpoxyController).apply {
                val breakdown = payload as SummaryDayOverviewItem
                // Rows are added only when there are more than three breakdowns; with three or
                // fewer, the controller is left unchanged. Each row's id comes from its
                // breakdown's hashCode.
                if (breakdown.activityTypeBreakdowns.size > 3) {
                    breakdown.activityTypeBreakdowns.forEach { breakdown ->
                        add(
                            ActivityTypeValueItem_()
                                .id("breakdown-${breakdown.hashCode()}")
                                .activityType(breakdown.activityType)
                                .sportType(breakdown.sportType)
                                .equipment(breakdown.equipment)
                                .value(MinuteDurationText(breakdown.duration))
                        )
                    }
                }
            }
            Unit
        }

        1 -> {
            // Trial eligibility and in-trial status both come from the same AccessState.
            val accessState = payload as AccessState
            (target as SummaryState).copy(
                isEligibleForSeasonPassBanner = accessState.isEligibleForTrial,
                isSeasonPassInTrial = accessState.isInTrial
            )
        }

        2 -> {
            // If the products map has no entry for this id, seasonPassProduct becomes null.
            @Suppress("UNCHECKED_CAST")
            val products = payload as Map<String, SubscriptionProduct>
            (target as SummaryState).copy(
                seasonPassProduct = products["com.zalmetix.slopes.seasonpass"]
            )
        }

        else -> {
            // Any kind other than 0, 1 and 2 replaces only the health source.
            target as SummaryState
            val healthSource = payload as HealthSource
            target.copy(healthSource = healthSource)
        }
    }

}
