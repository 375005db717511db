/*
 * Holds the run-breakdown dialog's access flags, trial status and subscription product, all
 * starting false or null.
 */
package app.recordui

import app.service.SubscriptionProduct
import com.airbnb.mvrx.MavericksState

data class RunByRunStatsDialogState(
    val canViewRunBreakdownsLive: Boolean = false,
    val subscriptionProduct: SubscriptionProduct? = null,
    val isEligibleForTrial: Boolean = false,
    val isInTrial: Boolean = false,
) : MavericksState
