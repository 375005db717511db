package app.trip

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import app.bridge2.UiState
import app.db.Activity2
import app.db.TopLocationStatsBetweenDates
import app.map3.PinVisit
import app.summary.ActionStats
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Screen state for a past trip. Each OptionalValue field defaults to EmptyOptional.EMPTY, so a
 * value that hasn't loaded yet differs from a loaded one. The location stats branch of
 * TripSyncHandler sets locationIds and resortVisitCounts in one copy from the same list, so their
 * keys match there.
 */
data class PastTripState(
  val trip: OptionalValue<Trip> = EmptyOptional.EMPTY,
  val canEdit: Boolean = false,
  val activities: OptionalValue<List<Activity2>> = EmptyOptional.EMPTY,

  val locationIds: List<String> = emptyList(),
  val resortVisitCounts: Map<String, Long> = emptyMap(),
  val resorts: OptionalValue<List<SlopesResort>> = EmptyOptional.EMPTY,
  val topLocation: OptionalValue<TopLocationStatsBetweenDates> = EmptyOptional.EMPTY,

  val activityStats: OptionalValue<Stats> = EmptyOptional.EMPTY,
  val actionStats: OptionalValue<ActionStats> = EmptyOptional.EMPTY,
  val topSpeedActivity: OptionalValue<Activity2> = EmptyOptional.EMPTY,
  val tallestRunActivity: OptionalValue<Activity2> = EmptyOptional.EMPTY,
  val tallestDayActivities: OptionalValue<List<Activity2>> = EmptyOptional.EMPTY,
  val tallestClimbActivity: OptionalValue<Activity2> = EmptyOptional.EMPTY,
  val longestClimbActivity: OptionalValue<Activity2> = EmptyOptional.EMPTY,
  val longestRunActivity: OptionalValue<Activity2> = EmptyOptional.EMPTY,
  val longestDayActivities: OptionalValue<List<Activity2>> = EmptyOptional.EMPTY,
  val peakAltitudeActivity: OptionalValue<Activity2> = EmptyOptional.EMPTY,
  val friends: OptionalValue<List<Friend>> = EmptyOptional.EMPTY,
  val activityTypeBreakdowns: OptionalValue<ActivityTypeBreakdowns> = EmptyOptional.EMPTY,
  val rodeWithStats: OptionalValue<List<RodeWithFriend>> = EmptyOptional.EMPTY,
  val pins: List<PinVisit>? = null,
  val pinFocusPoints: List<LocationCoordinate2D> = emptyList(),
  // Nullable so that a missing value differs from an empty list.
  val destinationCoordinates: List<LocationCoordinate2D>? = null,
) : UiState
