/*
 * Lists the kinds of share card and maps each to its run, lift and blur color resources, a content
 * type string, whether it needs actions, and a file name suffix. The color properties throw for
 * kinds that have no such color, so they may only be read for kinds that define one.
 */
package app.sharecard

import com.zalmetix.slopes.R

enum class CardType {
    OVERVIEW_RUNS_LIFTS,
    DAY_RUNS_LIFTS,
    TRANSPARENT_RUNS_LIFTS,
    RESORT_PINS,
    RESORT_HEATMAP,
    FRIEND;

    /** Color resource id for runs. */
    val runColorRes: Int
        get() = when (this) {
            OVERVIEW_RUNS_LIFTS, DAY_RUNS_LIFTS -> R.color.shareRunCard
            TRANSPARENT_RUNS_LIFTS -> R.color.transparentRunCardColor
            // Resort and friend cards have no run or lift colors; reading either property for them
            // throws IllegalStateException.
            RESORT_PINS, RESORT_HEATMAP -> throw IllegalStateException("No run color for RESORTS type")
            FRIEND -> throw IllegalStateException("No run color for FRIEND type")
        }

    /** Color resource id for lifts. */
    val liftColorRes: Int
        get() = when (this) {
            OVERVIEW_RUNS_LIFTS, DAY_RUNS_LIFTS -> R.color.shareLiftCard
            TRANSPARENT_RUNS_LIFTS -> R.color.transparentLiftCardColor
            RESORT_PINS, RESORT_HEATMAP -> throw IllegalStateException("No lift color for RESORTS type")
            FRIEND -> throw IllegalStateException("No lift color for FRIEND type")
        }

    /** Color resource id for the blurred background. */
    val blurBackgroundColorRes: Int
        get() = when (this) {
            // Only the overview, day and both resort kinds have a blur color; transparent and
            // friend cards fall to the throwing else branch.
            OVERVIEW_RUNS_LIFTS -> R.color.shareBlurBackgroundSky
            DAY_RUNS_LIFTS -> R.color.shareBlurBackgroundSnow
            RESORT_PINS, RESORT_HEATMAP -> R.color.shareBlurBackgroundFriend
            else -> throw IllegalStateException("No blur background color for $this")
        }

    val contentType: String
        get() = when (this) {
            OVERVIEW_RUNS_LIFTS -> "CardType.trip"
            DAY_RUNS_LIFTS -> "CardType.daily"
            TRANSPARENT_RUNS_LIFTS -> "CardType.transparent"
            RESORT_PINS -> "CardType.mapPin"
            RESORT_HEATMAP -> "CardType.heatMap"
            FRIEND -> "CardType.rodeWith"
        }

    val needsActions: Boolean
        get() = when (this) {
            OVERVIEW_RUNS_LIFTS, DAY_RUNS_LIFTS, TRANSPARENT_RUNS_LIFTS -> true
            RESORT_PINS, RESORT_HEATMAP, FRIEND -> false
        }

    /**
     * Overview and day cards share one suffix; only FRIEND uses the argument, appending it after
     * "Versus ".
     */
    fun getFileSuffix(selectedFriendName: String): String = when (this) {
        OVERVIEW_RUNS_LIFTS, DAY_RUNS_LIFTS -> "Runs and Lifts"
        TRANSPARENT_RUNS_LIFTS -> "Transparent Runs and Lifts"
        RESORT_PINS -> "Resort Pins"
        RESORT_HEATMAP -> "Resort Heatmap"
        FRIEND -> "Versus $selectedFriendName"
    }
}
