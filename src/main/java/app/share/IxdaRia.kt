/*
 * Parcelable share source that compares against one friend, with a title override that may be
 * null; toString labels it Friend instead of the class name.
 */
package app.share

import app.ixdaria.IxdaRiaStatTypes
import kotlinx.parcelize.Parcelize

@Parcelize
data class IxdaRia(
    val titleOverride: String?,
    override val activities: List<String>,
    val versusStatTypes: IxdaRiaStatTypes,
    val selectedFriendId: String,
    val selectedFriendName: String
) : ShareSourceMode() {

    override fun toString(): String =
        "Friend(titleOverride=$titleOverride, activities=$activities, versusStatTypes=$versusStatTypes, " +
            "selectedFriendId=$selectedFriendId, selectedFriendName=$selectedFriendName)"
}
