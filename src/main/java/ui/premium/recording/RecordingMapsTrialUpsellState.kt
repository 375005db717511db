/*
 * State for the trial upsell: resort id from the args, the loaded resort, the season pass, and
 * that pass only when it has a trial offer.
 */
package ui.premium.recording

import app.activity.Resort
import app.service.Product
import app.service.SubscriptionProduct
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class RecordingMapsTrialUpsellState(
    val resortId: String? = null,
    val resort: Async<Resort> = Uninitialized,
    val subscriptionProduct: SubscriptionProduct? = null,
    val trialOfferDetails: Product? = null
) : MavericksState {
    /**
     * Builds the initial state from the fragment's parcelable args.
     */
    constructor(args: RecordingResortArgs) : this(resortId = args.resortId)
}
