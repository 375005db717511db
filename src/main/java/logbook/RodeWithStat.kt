package logbook

import android.os.Parcelable
import app.stats2.StatType
import kotlinx.parcelize.Parcelize

/**
 * Represents someone the user rode with, containing metadata and their personal stat data.
 */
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
    val rank: Int
) : Parcelable
