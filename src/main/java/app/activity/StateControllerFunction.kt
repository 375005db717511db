package app.activity

import android.graphics.Bitmap
import app.account.AccountState
import app.records.PurchasePeriod
import app.bridge2.OptionalValue
import app.resort2.ShareState
import app.share.ui.ShareCardType

/**
 * Two-argument function whose body is chosen by [kind]; [captured] is the value the branch closed
 * over. Kinds 24 and 27 are state reducers (state, async result) -> new state.
 */
@Suppress("UNCHECKED_CAST")
class StateControllerFunction(
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // The card snapshot taken for the captured card type goes to that card's bitmap.
        24 -> {
            val state = p1 as ShareState
            val bitmap = p2 as OptionalValue<Bitmap>
            when (captured as ShareCardType) {
                ShareCardType.OVERVIEW_RUNS_LIFTS, ShareCardType.DAY_RUNS_LIFTS -> state.copy(runsLiftsBitmap = bitmap)
                ShareCardType.TRANSPARENT_RUNS_LIFTS -> state.copy(transparentRunsLiftsBitmap = bitmap)
                ShareCardType.RESORT_PINS -> state.copy(resortPinsBitmap = bitmap)
                ShareCardType.RESORT_HEATMAP -> state.copy(resortHeatmapBitmap = bitmap)
                ShareCardType.FRIEND -> state.copy(friendBitmap = bitmap)
            }
        }
        // The voucher request for the captured purchase period: its response and the period.
        27 -> (p1 as AccountState).copy(
            ambassadorVoucherResponse = p2 as OptionalValue<*>,
            ambassadorVoucherProduct = captured as PurchasePeriod
        )
        else -> throw IllegalArgumentException("StateControllerFunction kind $kind is not in the build")
    }
}
