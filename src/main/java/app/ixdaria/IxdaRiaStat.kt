/*
 * One person's result for a stat: who they are, how their avatar is shown, the value and its rank.
 */
package app.ixdaria

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IxdaRiaStat(
    val friendId: String,
    val isSelf: Boolean,

    val name: String,
    val shortName: String?,
    val initials: String,
    val avatarUrl: String?,
    val hasPremium: Boolean,

    val value: Double,
    val rank: Int
): Parcelable
