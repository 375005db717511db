/*
 * Base of every shareable card, sealed so that each when below covers all five subclasses without
 * an else; a new subclass must be added to each of them. It gives the card's versus stat types,
 * title and share file name.
 */
package app.share

import android.os.Parcelable
import app.ixdaria.IxdaRiaStatTypes
import app.sharecard.CardType

sealed class ShareCard : Parcelable {
    abstract val activities: List<String>

    // Lifetime summaries carry no versus stat types.
    fun versusStatTypesOrNull(): IxdaRiaStatTypes? = when (this) {
        is IxdaRia -> versusStatTypes
        is Season -> versusStatTypes
        is Trip -> versusStatTypes
        is DaySummary -> versusStatTypes
        is LifetimeSummary -> null
    }

    /** The share's title after "Slopes": the source's title, or for a friend card whom it compares with. */
    fun titleFor(cardType: CardType): String = when (this) {
        is IxdaRia -> titleOverride ?: cardType.getFileSuffix(selectedFriendName)
        is Season -> title
        is Trip -> title
        is DaySummary -> title
        is LifetimeSummary -> title
    }

    /**
     * Slashes in a season title become dashes, so "Winter/Spring" gives "Winter-Spring " plus the
     * suffix; lifetime cards pass an empty friend name.
     */
    fun getShareFileName(cardType: CardType): String = when (this) {
        is IxdaRia -> cardType.getFileSuffix(selectedFriendName)
        is Season -> "${title.replace("/", "-")} ${cardType.getFileSuffix(selectedFriendName)}"
        is Trip -> "$title ${cardType.getFileSuffix(selectedFriendName)}"
        is DaySummary -> "$title ${cardType.getFileSuffix(selectedFriendName)}"
        is LifetimeSummary -> "Lifetime ${cardType.getFileSuffix("")}"
    }
}
