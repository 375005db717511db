/*
 * Describes the arguments the timeline screen receives and rebuilds them from a navigation Bundle.
 * fromBundle reads one key at a time. activityIds is required and must be non-null, while each
 * other key falls back to a default when absent: 0, TOP_SPEED, OVERVIEW, false, false and null.
 * The two typed arguments are read as untyped values and cast, so a stored value of the wrong type
 * fails with ClassCastException rather than IllegalArgumentException.
 */
package com.zalmetix.slopes.ui.logbook.timeline

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalmetix.slopes.ui.widget.StatLabel
import java.io.Serializable

/**
 * As a data class holding an Array, equals and hashCode compare activityIds by reference, so two
 * instances built from equal but separate arrays are not equal.
 */
data class TimelineFragmentArgs(
    val activityIds: Array<String>,
    val scrollStartTimeSeconds: Long,
    val lockedStatType: StatLabel.Type,
    val mode: TimelineFragment.Mode,
    val canShowLifts: Boolean,
    val firstActionIsLift: Boolean,
    val firstActionLabel: String?
) : NavArgs {

    companion object {
        /**
         * @param bundle Bundle containing navigation arguments.
         * @return A new instance of TimelineFragmentArgs with arguments extracted
         * from the bundle.
         * @throws NullPointerException if bundle is null.
         * @throws IllegalArgumentException if bundle does not contain all the required
         * navigation arguments.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimelineFragmentArgs {
            val __bundle = bundle
            // Sets the class loader before any read so Parcelable or Serializable values in the
            // bundle can be unmarshalled into this app's classes.
            __bundle.setClassLoader(TimelineFragmentArgs::class.java.classLoader)
            val __activityIds: Array<String>?
            if (__bundle.containsKey("activityIds")) {
                // A key that is present but mapped to null is rejected here instead of being
                // treated as empty.
                __activityIds =
                    __bundle.getStringArray("activityIds") ?: throw IllegalArgumentException("Argument \"activityIds\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"activityIds\" is missing and does not have an android:defaultValue")
            }
            // An absent key gives a scroll start of 0 seconds.
            val __scrollStartTimeSeconds: Long = if (__bundle.containsKey("scrollStartTimeSeconds")) {
                __bundle.getLong("scrollStartTimeSeconds")
            } else {
                0L
            }
            val __lockedStatType: StatLabel.Type
            if (__bundle.containsKey("lockedStatType")) {
                // Any enum passes this check, since enums implement Serializable through
                // java.lang.Enum; the value is then fetched untyped and cast.
                if (Parcelable::class.java.isAssignableFrom(StatLabel.Type::class.java) ||
                    Serializable::class.java.isAssignableFrom(StatLabel.Type::class.java)
                ) {
                    // Casting to the nullable type lets a stored null reach the elvis and throw
                    // IllegalArgumentException, while a value of another type throws
                    // ClassCastException.
                    __lockedStatType = __bundle.get("lockedStatType") as StatLabel.Type?
                        ?: throw IllegalArgumentException("Argument \"lockedStatType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(StatLabel.Type::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __lockedStatType = StatLabel.Type.TOP_SPEED
            }
            val __mode: TimelineFragment.Mode
            if (__bundle.containsKey("mode")) {
                if (Parcelable::class.java.isAssignableFrom(TimelineFragment.Mode::class.java) ||
                    Serializable::class.java.isAssignableFrom(TimelineFragment.Mode::class.java)
                ) {
                    __mode = __bundle.get("mode") as TimelineFragment.Mode?
                        ?: throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(TimelineFragment.Mode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __mode = TimelineFragment.Mode.OVERVIEW
            }
            val __canShowLifts: Boolean = if (__bundle.containsKey("canShowLifts")) {
                __bundle.getBoolean("canShowLifts")
            } else {
                false
            }
            val __firstActionIsLift: Boolean = if (__bundle.containsKey("firstActionIsLift")) {
                __bundle.getBoolean("firstActionIsLift")
            } else {
                false
            }
            val __firstActionLabel: String?
            if (__bundle.containsKey("firstActionLabel")) {
                // Unlike activityIds, a stored null is accepted and kept as null.
                __firstActionLabel = __bundle.getString("firstActionLabel")
            } else {
                __firstActionLabel = null
            }
            // Positional arguments must stay in constructor order; the two Booleans sit side by
            // side and would still compile if swapped.
            return TimelineFragmentArgs(__activityIds, __scrollStartTimeSeconds,
                    __lockedStatType, __mode, __canShowLifts, __firstActionIsLift, __firstActionLabel)
        }
    }
}
