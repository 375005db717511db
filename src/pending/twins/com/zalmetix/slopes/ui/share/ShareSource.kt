/*
 * Describes where a share flow started, as a parcelable sealed hierarchy of five cases that each
 * carry their activity list, with every case except Lifetime also carrying a selected friend and
 * versus stat types. Derived properties switch on the case to pick the first card shown, the
 * friend id with its stat list, the stat types and an analytics label. getFileTitle joins a case's
 * title with the card type's suffix for the chosen friend name.
 */
package com.zalmetix.slopes.ui.share

import android.os.Parcelable
import com.zalmetix.slopes.ui.friends.IxdaRiaStat
import com.zalmetix.slopes.ui.friends.IxdaRiaStatTypes
import com.zalmetix.slopes.ui.share.type.ShareCardType
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class ShareSource : Parcelable {

    abstract val activities: List<String>

    /**
     * Season and Lifetime both open on resort pins, while Trip and Day open on their
     * runs-and-lifts cards.
     */
    val initialCard: ShareCardType get() = when (this) {
        is Season -> ShareCardType.RESORT_PINS
        is Trip -> ShareCardType.OVERVIEW_RUNS_LIFTS
        is Day -> ShareCardType.DAY_RUNS_LIFTS
        is Lifetime -> ShareCardType.RESORT_PINS
        is Friend -> ShareCardType.FRIEND
    }

    /**
     * Lifetime has no friend fields, so it yields an empty id and an empty list instead of null.
     */
    val friendInfo: Pair<String, List<IxdaRiaStat>> get() = when (this) {
        is Season -> selectedFriendId to versusStatTypes.friends
        is Trip -> selectedFriendId to versusStatTypes.friends
        is Day -> selectedFriendId to versusStatTypes.friends
        is Lifetime -> "" to emptyList()
        is Friend -> selectedFriendId to versusStatTypes.friends
    }

    /**
     * Null only for Lifetime, so callers must handle the missing stat types there.
     */
    val friendStatTypes get(): IxdaRiaStatTypes? = when (this) {
        is Season -> versusStatTypes
        is Trip -> versusStatTypes
        is Day -> versusStatTypes
        is Lifetime -> null
        is Friend -> versusStatTypes
    }

    val analyticsValue: String get() = when (this) {
        is Season -> "season_summary"
        is Trip -> "trip_summary"
        is Day -> "day_summary"
        is Lifetime -> "lifetime_summary"
        is Friend -> "friend_vs"
    }

    data class Season(
        val seasonId: Long,
        val title: String,
        override val activities: List<String>,
        val versusStatTypes: IxdaRiaStatTypes,
        val selectedFriendId: String,
        val selectedFriendName: String,
    ) : ShareSource()

    data class Trip(
        val tripId: String,
        val title: String,
        override val activities: List<String>,
        val versusStatTypes: IxdaRiaStatTypes,
        val selectedFriendId: String,
        val selectedFriendName: String,
    ) : ShareSource()

    data class Day(
        override val activities: List<String>,
        val title: String,
        val versusStatTypes: IxdaRiaStatTypes,
        val selectedFriendId: String,
        val selectedFriendName: String,
    ) : ShareSource()

    data class Lifetime(
        val title: String,
        override val activities: List<String>
    ): ShareSource()

    data class Friend(
        val titleOverride: String?,
        override val activities: List<String>,
        val versusStatTypes: IxdaRiaStatTypes,
        val selectedFriendId: String,
        val selectedFriendName: String
    ) : ShareSource()

    /**
     * Only Season swaps slashes for dashes, so a title "A/B" with suffix "X" becomes "A-B X",
     * while Trip and Day keep their titles as they are. Friend ignores titleOverride and returns
     * the suffix alone. Lifetime passes an empty friend name.
     */
    fun getFileTitle(cardType: ShareCardType): String {
        return when (this) {
            is Season -> title.replace("/", "-") + " " + cardType.getFileSuffix(selectedFriendName)
            is Trip -> title + " " + cardType.getFileSuffix(selectedFriendName)
            is Day -> title + " " + cardType.getFileSuffix(selectedFriendName)
            is Lifetime -> "Lifetime " + cardType.getFileSuffix("")
            is Friend -> cardType.getFileSuffix(selectedFriendName)
        }
    }
}
