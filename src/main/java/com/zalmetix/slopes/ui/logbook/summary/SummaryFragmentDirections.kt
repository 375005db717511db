/*
 * Builds navigation requests for the summary screen. Each companion factory returns a
 * NavDirections object. Its actionId names a navigation action, and its arguments Bundle carries
 * the caller's values under fixed string keys. Four private data classes pack the local actions.
 * The global actions are handed on to NavigationLogbookDirections. The key strings here must match
 * the names the destination screens read back.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationLogbookDirections
import com.zalmetix.slopes.R
import com.zalmetix.slopes.photos.CarouselMedia
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.widget.StatLabel
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only way in, so this class is never
 * instantiated.
 */
class SummaryFragmentDirections private constructor() {
  /**
   * These defaults mirror the companion factory, so leaving an argument out yields offset 0L,
   * TOP_SPEED and OVERVIEW.
   */
  private data class ActionNavToTimeline(
    val activityIds: Array<String>,
    val scrollStartTimeSeconds: Long = 0L,
    val lockedStatType: StatLabel.Type = StatLabel.Type.TOP_SPEED,
    val mode: TimelineFragment.Mode = TimelineFragment.Mode.OVERVIEW
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nav_to_timeline

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A new Bundle is built on every read of arguments, so changes made to a returned bundle
        // never reach this object.
        val result = Bundle()
        result.putStringArray("activityIds", this.activityIds)
        result.putLong("scrollStartTimeSeconds", this.scrollStartTimeSeconds)
        // The branch depends on the declared type at runtime. Parcelable is checked first, so it
        // wins if both apply. If the type is neither, the "lockedStatType" key is left out of the
        // bundle.
        if (Parcelable::class.java.isAssignableFrom(StatLabel.Type::class.java)) {
          result.putParcelable("lockedStatType", this.lockedStatType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StatLabel.Type::class.java)) {
          result.putSerializable("lockedStatType", this.lockedStatType as Serializable)
        }
        // The same selection applies to "mode", whose key is also absent when the type is neither
        // Parcelable nor Serializable.
        if (Parcelable::class.java.isAssignableFrom(TimelineFragment.Mode::class.java)) {
          result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TimelineFragment.Mode::class.java)) {
          result.putSerializable("mode", this.mode as Serializable)
        }
        return result
      }
  }

  private data class ActionNavToEditActivity(
    val activityId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nav_to_edit_activity

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("activityId", this.activityId)
        return result
      }
  }

  /**
   * runIndex defaults to 0 both here and in the companion factory.
   */
  private data class ActionNavToCompareRuns(
    val activityIds: Array<String>,
    val runIndex: Int = 0
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nav_to_compare_runs

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putStringArray("activityIds", this.activityIds)
        result.putInt("runIndex", this.runIndex)
        return result
      }
  }

  private data class ActionNavToPhotosCarousel(
    val media: Array<CarouselMedia>,
    val startIndex: Int = 0
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nav_to_photos_carousel

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The array can be passed to putParcelableArray as it is because its element type,
        // CarouselMedia, must be Parcelable for this call to compile.
        result.putParcelableArray("media", this.media)
        result.putInt("startIndex", this.startIndex)
        return result
      }
  }

  /**
   * These factories are the public surface. Each one returns the NavDirections interface, which
   * keeps the private classes hidden.
   */
  public companion object {
    public fun actionNavToTimeline(
      activityIds: Array<String>,
      scrollStartTimeSeconds: Long = 0L,
      lockedStatType: StatLabel.Type = StatLabel.Type.TOP_SPEED,
      mode: TimelineFragment.Mode = TimelineFragment.Mode.OVERVIEW
    ): NavDirections = ActionNavToTimeline(activityIds, scrollStartTimeSeconds, lockedStatType, mode)

    public fun actionNavToEditActivity(activityId: String): NavDirections =
        ActionNavToEditActivity(activityId)

    public fun actionNavToCompareRuns(activityIds: Array<String>, runIndex: Int = 0): NavDirections
        = ActionNavToCompareRuns(activityIds, runIndex)

    /**
     * Global actions are passed on unchanged to NavigationLogbookDirections, so their action IDs
     * and argument keys are set there.
     */
    public fun actionGlobalNavToLogbook(): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToLogbook()

    public fun actionGlobalNavToSummary(activityIds: Array<String>): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToSummary(activityIds)

    public fun actionGlobalNavToUpcomingTrip(tripId: String): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToUpcomingTrip(tripId)

    public fun actionGlobalNavToPastTrip(tripId: String): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToPastTrip(tripId)

    public fun actionNavToPhotosCarousel(media: Array<CarouselMedia>, startIndex: Int = 0):
        NavDirections = ActionNavToPhotosCarousel(media, startIndex)
  }
}
