/*
 * Defines the closed set of parcelable share cards and derives each card's export file name from
 * its title, friend name and the card type's suffix.
 */
package app.resort2

import android.os.Parcelable
import app.friends.IxdaRiaStatTypes
import app.share.ui.ShareCardType
import app.util7.toExportFileName

sealed class ShareCard : Parcelable {
    abstract val activities: List<String>
    // null for lifetime cards
    open val versusStatTypes: IxdaRiaStatTypes?
        get() = when (this) {
            is SeasonCard -> versusStatTypes
            is TripCard -> versusStatTypes
            is DayCard -> versusStatTypes
            is LifetimeCard -> null
            is FriendCard -> versusStatTypes
        }

    /**
     * Season titles get slashes replaced with dashes, lifetime cards use a fixed prefix and an
     * empty friend name, and friend cards use the suffix alone, before toExportFileName runs on
     * the result.
     */
    fun buildFileName(cardType: ShareCardType): String {
        return when (this) {
            is SeasonCard ->
                (title.replace("/", "-") + " " + cardType.getFileSuffix(selectedFriendName))

            is TripCard -> title + " " + cardType.getFileSuffix(selectedFriendName)

            is DayCard -> title + " " + cardType.getFileSuffix(selectedFriendName)

            is LifetimeCard -> "Lifetime " + cardType.getFileSuffix("")

            is FriendCard -> cardType.getFileSuffix(selectedFriendName)
        }.toExportFileName
    }
}
