package com.zalmetix.slopes.ui.logbook.summary

import app.service.SubscriptionProduct
import app.health.HealthSource
import app.model.AccessState

/**
 * Kinds 1 (the pass status: trial eligibility), 2 (the store's products: the season pass) and the
 * health source are handled; kind 0 (the day overview's breakdown models) throws.
 */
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
            0 -> throw IllegalArgumentException("SummaryModelUpdater has no kind 0")

            1 -> {
                val access = payload as AccessState
                (controller as SummaryState).copy(
                    isEligibleForTrial = access.isEligibleForTrial,
                    isInTrial = access.isInTrial
                )
            }

            2 -> (controller as SummaryState)
                .copy(subscriptionProduct = (payload as Map<*, *>)["com.zalmetix.slopes.seasonpass"] as SubscriptionProduct?)

            else -> (controller as SummaryState)
                .copy(healthSource = payload as HealthSource)
        }
}
