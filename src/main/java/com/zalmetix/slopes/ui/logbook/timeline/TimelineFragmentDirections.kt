/*
 * Builds the NavDirections that the timeline screen passes to navigation: each one pairs an action
 * id with a Bundle of arguments. Two actions are private data classes here, and each read of their
 * arguments builds a fresh Bundle from their fields. The global actions are forwarded to
 * NavigationLogbookDirections.
 */
package com.zalmetix.slopes.ui.logbook.timeline

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationLogbookDirections
import com.zalmetix.slopes.R
import com.zalmetix.slopes.photos.CarouselMedia

/**
 * The private constructor blocks instances, so callers use only the companion factories.
 */
class TimelineFragmentDirections private constructor() {
    private data class ActionNavToCompareRuns(val activityIds: Array<String>, val runIndex: Int = 0) : NavDirections {
        override val actionId: Int = R.id.action_nav_to_compare_runs

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These key strings must match the argument names the destination reads, or it
                // gets no values.
                result.putStringArray("activityIds", this.activityIds)
                        result.putInt("runIndex", this.runIndex)
                return result
            }
    }

    private data class ActionNavToPhotosCarousel(val media: Array<CarouselMedia>, val startIndex: Int = 0) : NavDirections {
        override val actionId: Int = R.id.action_nav_to_photos_carousel

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The array goes in as a Parcelable array under the key "media".
                result.putParcelableArray("media", this.media as Array<Parcelable>)
                        result.putInt("startIndex", this.startIndex)
                return result
            }
    }

    companion object {
        /**
         * If runIndex is left out, it defaults to 0.
         */
        fun actionNavToCompareRuns(activityIds: Array<String>, runIndex: Int = 0): NavDirections = ActionNavToCompareRuns(activityIds, runIndex)

        fun actionNavToPhotosCarousel(media: Array<CarouselMedia>, startIndex: Int = 0): NavDirections = ActionNavToPhotosCarousel(media, startIndex)

        /**
         * Global actions delegate here so callers need only this class.
         */
        fun actionGlobalNavToLogbook(): NavDirections = NavigationLogbookDirections.actionGlobalNavToLogbook()

        fun actionGlobalNavToSummary(activityIds: Array<String>): NavDirections = NavigationLogbookDirections.actionGlobalNavToSummary(activityIds)

        fun actionGlobalNavToUpcomingTrip(tripId: String): NavDirections = NavigationLogbookDirections.actionGlobalNavToUpcomingTrip(tripId)

        fun actionGlobalNavToPastTrip(tripId: String): NavDirections = NavigationLogbookDirections.actionGlobalNavToPastTrip(tripId)
    }
}
