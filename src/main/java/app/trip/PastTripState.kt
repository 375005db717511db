package app.trip

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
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
 * Screen state for a past trip. Each OptionalValue field defaults to EmptyOptional, so a
 * value that hasn't loaded yet differs from a loaded one. The location stats branch of
 * TripSyncHandler sets locationIds and resortVisitCounts in one copy from the same list, so their
 * keys match there.
 */
data class PastTripState(
  val trip: OptionalValue<Trip> = EmptyOptional,
  val canEdit: Boolean = false,
  val activities: OptionalValue<List<Activity2>> = EmptyOptional,

  val locationIds: List<String> = emptyList(),
  val resortVisitCounts: Map<String, Long> = emptyMap(),
  val resorts: OptionalValue<List<SlopesResort>> = EmptyOptional,
  val topLocation: OptionalValue<TopLocationStatsBetweenDates> = EmptyOptional,

  val activityStats: OptionalValue<Stats> = EmptyOptional,
  val actionStats: OptionalValue<ActionStats> = EmptyOptional,
  val topSpeedActivity: OptionalValue<Activity2> = EmptyOptional,
  val tallestRunActivity: OptionalValue<Activity2> = EmptyOptional,
  val tallestDayActivities: OptionalValue<List<Activity2>> = EmptyOptional,
  val tallestClimbActivity: OptionalValue<Activity2> = EmptyOptional,
  val longestClimbActivity: OptionalValue<Activity2> = EmptyOptional,
  val longestRunActivity: OptionalValue<Activity2> = EmptyOptional,
  val longestDayActivities: OptionalValue<List<Activity2>> = EmptyOptional,
  val peakAltitudeActivity: OptionalValue<Activity2> = EmptyOptional,
  val friends: OptionalValue<List<Friend>> = EmptyOptional,
  val activityTypeBreakdowns: OptionalValue<List<ActivityTypeBreakdown>> = EmptyOptional,
  val rodeWithStats: OptionalValue<List<RodeWithFriend>> = EmptyOptional,
  val pins: List<PinVisit>? = null,
  val pinFocusPoints: List<LocationCoordinate2D> = emptyList(),
  // Nullable so that a missing value differs from an empty list.
  val destinationCoordinates: List<LocationCoordinate2D>? = null,
) : MavericksState
