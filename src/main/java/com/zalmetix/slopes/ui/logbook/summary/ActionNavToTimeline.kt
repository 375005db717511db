/*
 * Describes navigation to the logbook timeline. The data class holds the activity ids, the scroll
 * start time, the locked stat, the mode and the first-action details. Each read of arguments
 * builds a fresh Bundle from those values. The stat type and mode go in as Parcelable or
 * Serializable, depending on which interface their classes implement.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.widget.StatLabel
import java.io.Serializable

data class ActionNavToTimeline(
    val activityIds: Array<String>,
    val scrollStartTimeSeconds: Long,
    val lockedStatType: StatLabel.Type,
    val mode: TimelineFragment.Mode,
    val canShowLifts: Boolean,
    val firstActionIsLift: Boolean,
    val firstActionLabel: String?
) : NavDirections {

    override val actionId: Int
        get() = R.id.nav_logbook_action_timeline

    override val arguments: Bundle
        get() = Bundle().also {
            it.putStringArray("activityIds", activityIds)
            it.putLong("scrollStartTimeSeconds", scrollStartTimeSeconds)
            // The check is made on the class, not the value. If the type is neither Parcelable nor
            // Serializable, the key is left out of the Bundle.
            if (Parcelable::class.java.isAssignableFrom(StatLabel.Type::class.java)) {
                it.putParcelable("lockedStatType", lockedStatType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(StatLabel.Type::class.java)) {
                it.putSerializable("lockedStatType", lockedStatType as Serializable)
            }
            if (Parcelable::class.java.isAssignableFrom(TimelineFragment.Mode::class.java)) {
                it.putParcelable("mode", mode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TimelineFragment.Mode::class.java)) {
                it.putSerializable("mode", mode as Serializable)
            }
            it.putBoolean("canShowLifts", canShowLifts)
            it.putBoolean("firstActionIsLift", firstActionIsLift)
            it.putString("firstActionLabel", firstActionLabel)
        }
}
