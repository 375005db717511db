/*
 * Lists the kinds of share card. Each kind maps to a file-name suffix, a content type string,
 * optional lift, run and blur-background color resources, and whether it needs actions. Color
 * lookups throw IllegalStateException for kinds that have no such color, so callers must check the
 * kind before asking.
 */
package app.share.ui

import com.zalmetix.slopes.R

enum class ShareCardType {
    OVERVIEW_RUNS_LIFTS,
    DAY_RUNS_LIFTS,
    TRANSPARENT_RUNS_LIFTS,
    RESORT_PINS,
    RESORT_HEATMAP,
    FRIEND;

    /**
     * selectedFriendName is used only by FRIEND, for example "B" gives "Versus B"; every other
     * kind ignores it.
     */
    fun getFileSuffix(selectedFriendName: String): String {
        return when (this) {
            // Overview and day cards share this suffix, so the suffix alone cannot tell them
            // apart.
            OVERVIEW_RUNS_LIFTS, DAY_RUNS_LIFTS -> "Runs and Lifts"
            TRANSPARENT_RUNS_LIFTS -> "Transparent Runs and Lifts"
            RESORT_PINS -> "Resort Pins"
            RESORT_HEATMAP -> "Resort Heatmap"
            FRIEND -> "Versus "+selectedFriendName
        }
    }

    fun getLiftColorRes(): Int {
        return when (this) {
            OVERVIEW_RUNS_LIFTS, DAY_RUNS_LIFTS -> R.color.shareLiftCard
            TRANSPARENT_RUNS_LIFTS -> R.color.transparentLiftCardColor
            // error() throws IllegalStateException. Only the three runs-and-lifts kinds have lift
            // and run colors.
            RESORT_PINS, RESORT_HEATMAP -> error("No lift color for RESORTS type")
            FRIEND -> error("No lift color for FRIEND type")
        }
    }

    fun getRunColorRes(): Int {
        return when (this) {
            OVERVIEW_RUNS_LIFTS, DAY_RUNS_LIFTS -> R.color.shareRunCard
            TRANSPARENT_RUNS_LIFTS -> R.color.transparentRunCardColor
            RESORT_PINS, RESORT_HEATMAP -> error("No run color for RESORTS type")
            FRIEND -> error("No run color for FRIEND type")
        }
    }

    fun getBlurBackgroundColorRes(): Int {
        return when (this) {
            OVERVIEW_RUNS_LIFTS -> R.color.shareBlurBackgroundSky
            DAY_RUNS_LIFTS -> R.color.shareBlurBackgroundSnow
            // Both resort kinds use the friend-named blur color, while FRIEND and
            // TRANSPARENT_RUNS_LIFTS fall to the else branch and throw.
            RESORT_PINS, RESORT_HEATMAP -> R.color.shareBlurBackgroundFriend
            else -> error("No blur background color for $this")
        }
    }

    fun getContentType(): String {
        return when (this) {
            // Every kind maps to its own string, unlike the file suffix, so this value does tell
            // overview and day cards apart.
            OVERVIEW_RUNS_LIFTS -> "CardType.trip"
            DAY_RUNS_LIFTS -> "CardType.daily"
            TRANSPARENT_RUNS_LIFTS -> "CardType.transparent"
            RESORT_PINS -> "CardType.mapPin"
            RESORT_HEATMAP -> "CardType.heatMap"
            FRIEND -> "CardType.rodeWith"
        }
    }

    /**
     * True for exactly the kinds that have lift and run colors.
     */
    val needsActions: Boolean get() = when (this) {
        OVERVIEW_RUNS_LIFTS, DAY_RUNS_LIFTS, TRANSPARENT_RUNS_LIFTS -> true
        RESORT_PINS, RESORT_HEATMAP, FRIEND -> false
    }
}
