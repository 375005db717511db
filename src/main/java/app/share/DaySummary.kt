/*
 * Parcelable share source for one day: its activities, title, versus stat types and chosen friend,
 * with a toString that says Day instead of the class name.
 */
package app.share

import app.ixdaria.IxdaRiaStatTypes
import kotlinx.parcelize.Parcelize

@Parcelize
data class DaySummary(
    override val activities: List<String>,
    val title: String,
    val versusStatTypes: IxdaRiaStatTypes,
    val selectedFriendId: String,
    val selectedFriendName: String
) : ShareSourceMode() {

    override fun toString(): String =
        "Day(activities=$activities, title=$title, versusStatTypes=$versusStatTypes, " +
            "selectedFriendId=$selectedFriendId, selectedFriendName=$selectedFriendName)"
}
