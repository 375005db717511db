package app.friends

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable because IxdaRiaStatTypes holds lists of these and is itself Parcelable.
 */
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
) : Parcelable
