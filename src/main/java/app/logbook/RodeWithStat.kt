/*
 * Parcelable record of one person's result for a StatType, holding value, percent and rank, so it
 * can be passed in a Bundle.
 */
package app.logbook

import android.os.Parcelable
import app.stats2.StatType
import kotlinx.parcelize.Parcelize

@Parcelize
data class RodeWithStat(
    val id: String,
    val name: String,
    val shortName: String?,
    val initials: String,
    val avatarUrl: String?,
    val isSelf: Boolean,
    val hasPremium: Boolean,
    val type: StatType,
    val value: Double,
    val percent: Int,
    val rank: Int,
) : Parcelable
