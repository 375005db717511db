package app.trip

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.db.Activity2
import app.db.TopLocationStatsBetweenDates
import app.map3.PinVisit
import app.summary.ActionStats
import app.db.Trip
import app.logbook.RodeWithStat as RodeWithFriend
import app.records.ActivityTypeBreakdown
import app.summary.ActivityStats as Stats
import com.zalmetix.slopes.db.Friend
import com.zalmetix.slopes.db.Resort as SlopesResort
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Screen state for a past trip. Each Async field defaults to Uninitialized, so a
 * value that hasn't loaded yet differs from a loaded one. The location stats branch of
 * TripSyncHandler sets locationIds and resortVisitCounts in one copy from the same list, so their
 * keys match there.
 */
data class PastTripState(
  val trip: Async<Trip> = Uninitialized,
  val canEdit: Boolean = false,
  val activities: Async<List<Activity2>> = Uninitialized,

  val locationIds: List<String> = emptyList(),
  val resortVisitCounts: Map<String, Long> = emptyMap(),
  val resorts: Async<List<SlopesResort>> = Uninitialized,
  val topLocation: Async<TopLocationStatsBetweenDates> = Uninitialized,

  val activityStats: Async<Stats> = Uninitialized,
  val actionStats: Async<ActionStats> = Uninitialized,
  val topSpeedActivity: Async<Activity2> = Uninitialized,
  val tallestRunActivity: Async<Activity2> = Uninitialized,
  val tallestDayActivities: Async<List<Activity2>> = Uninitialized,
  val tallestClimbActivity: Async<Activity2> = Uninitialized,
  val longestClimbActivity: Async<Activity2> = Uninitialized,
  val longestRunActivity: Async<Activity2> = Uninitialized,
  val longestDayActivities: Async<List<Activity2>> = Uninitialized,
  val peakAltitudeActivity: Async<Activity2> = Uninitialized,
  val friends: Async<List<Friend>> = Uninitialized,
  val activityTypeBreakdowns: Async<List<ActivityTypeBreakdown>> = Uninitialized,
  val rodeWithStats: Async<List<RodeWithFriend>> = Uninitialized,
  val pins: List<PinVisit>? = null,
  val pinFocusPoints: List<LocationCoordinate2D> = emptyList(),
  // Nullable so that a missing value differs from an empty list.
  val destinationCoordinates: List<LocationCoordinate2D>? = null,
) : MavericksState
