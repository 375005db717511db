package app.merch

/**
 * A merch item's unlock status: unlocked (the row can be tapped to buy it) or locked, with the text
 * that says what unlocks it.
 */
sealed class MerchStatus

/** Unlocked: the row reacts to taps and opens the item's purchase link. */
object ClickableStatus : MerchStatus()

/** Locked: the row shows this text next to its lock icon and ignores taps. */
data class StatusText(val text: String) : MerchStatus()

// The two statuses under the names the merch managers build and test them with.
typealias ContourLine = ClickableStatus
typealias Activity4 = StatusText
typealias ActivityTypeInfo = ClickableStatus
typealias DeepLinkRoute = StatusText
