/*
 * Builds a TrackSummary from stored activities and their actions. selectTrack loads the actions of
 * every given activity, sorts them by start and filters them with the predicate. The filtered
 * actions make up the track, and the full sorted list is used for the heading. buildTrackFromIds
 * averages the activity centers and gathers the recorded locations of the filtered actions.
 * buildTrack then makes one ActivityTrack per action that has fixes and joins those fixes into a
 * polyline.
 */
package app.activity

import app.db.Action
import app.db.ActionQueries
import app.db.ActivityQueries
import app.location.LocationFix
import com.bumptech.glide.recordedLocations
import com.bumptech.glide.trackFixes
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.gms.internal.measurement.heading

class ActivityTrackBuilder(val activityQueries: ActivityQueries, val actionQueries: ActionQueries) {

  fun selectTrack(activityIds: List<String>, predicate: (Action) -> Boolean): TrackSummary {
    val unsorted = buildList {
      // Actions from all activities are merged first so that the sort orders them by start across
      // activities.
      activityIds.forEach { activityId -> addAll(actionQueries.selectByActivity(activityId).executeAsList()) }
    }
    val actions = unsorted.sortedBy { action -> action.start }
    val predicateActions = actions.filter(predicate)
    return buildTrackFromIds(activityIds, predicateActions, actions)
  }

  fun buildTrackFromIds(activityIds: List<String>, actions: List<Action>, headingActions: List<Action>): TrackSummary {
    // Each id is expected to resolve to exactly one activity row.
    val activities = activityIds.map { activityQueries.selectById(it).executeAsOne() }
    // The center is the plain mean of the activity centers, e.g. latitudes 10 and 20 give 15,
    // clamped to valid latitude and longitude ranges.
    val centerLat = activities.map { it.centerLat }.average().coerceIn(-90.0, 90.0)
    val centerLong = activities.map { it.centerLong }.average().coerceIn(-180.0, 180.0)
    val recording = actions.recordedLocations()
    return buildTrack(actions, LocationCoordinate2D(centerLat, centerLong), recording, headingActions)
  }

  companion object {
    fun buildTrack(actions: List<Action>,
                   center: LocationCoordinate2D,
                   allLocations: List<LocationFix>,
                   activityActions: List<Action>): TrackSummary {
      val actionTracks = mutableListOf<ActivityTrack>()
      // The polyline starts at the center and then follows every fix of every action
      val polyline = mutableListOf(center)
      // Actions without track fixes are skipped, so they add neither a polyline point nor an
      // ActivityTrack.
      for (action in actions) {
        val trackFixes = action.trackFixes()
        if (trackFixes.isNotEmpty()) {
          for (fix in trackFixes) {
            polyline += fix.coordinate()
          }
          actionTracks += ActivityTrack(
            id = action.id,
            name = "${action.type} ${action.numberOfType}",
            type = action.type,
            startLocation = trackFixes.first().coordinate(),
            endLocation = trackFixes.last().coordinate(),
            fixes = trackFixes,
            maximumLocation = LocationCoordinate2D(action.topSpeedLatitude, action.topSpeedLongitude),
            distance = action.distance,
            topSpeed = action.topSpeed,
            avgSpeed = action.avgSpeed,
            vertical = action.vertical,
            start = action.start,
            end = action.end)
        }
      }
      // The heading comes from activityActions, which in selectTrack is every sorted action and
      // not only the filtered ones.
      return TrackSummary(actionTracks, center, polyline, activityActions.heading().toDouble(), allLocations)
    }
  }
}
