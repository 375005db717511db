/*
 * State for the reactivate upsell: the resort id from the args and the resort loaded for it.
 */
package ui.premium.recording

import app.activity.Resort
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class RecordingReactivateUpsellState(
    val resortId: String? = null,
    val resort: Async<Resort> = Uninitialized,
) : MavericksState {
    /**
     * Builds the initial state from the fragment's args.
     */
    constructor(args: RecordingResortArgs) : this(resortId = args.resortId)
}
