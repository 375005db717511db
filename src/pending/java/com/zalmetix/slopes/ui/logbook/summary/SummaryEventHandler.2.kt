package com.zalmetix.slopes.ui.logbook.summary

import librarymembers.*
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import dates.mediumDateFormatter
import app.db.Activity2
import app.friends.IxdaRiaStatTypes
import navigation.navigate
import app.resort2.DayCard
import app.resort2.ShareDialogFragment

/**
 * Dispatches fragment events by kind. The argument must have the runtime type cast for that kind.
 * Unknown kinds fall through to export-result handling.
 */
// Parked kind 0 of SummaryEventHandler (session 18, issue 11; kinds 1-6 are built): no built screen
// hands it an event, and it waits for names no part supplies (the short name t0, and the
// review client's requestReviewFlow/launchReviewFlow); verbatim, held under another name so it never clashes while it waits.
private class SummaryEventHandlerRest(private val fragment: SummaryFragment, private val kind: Int) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (kind) {
            0 -> {
                // The review flow runs only when the flag is true and t0() is non-null. It
                // launches only after the request succeeds, using that request's result. A failed
                // request is dropped.
                if (it as Boolean) {
                    fragment.t0()?.also { activity ->
                        val inAppReviewManager = fragment.inAppReviewManager
                        inAppReviewManager.reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                inAppReviewManager.reviewManager.launchReviewFlow(activity, task.result)
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }
}
