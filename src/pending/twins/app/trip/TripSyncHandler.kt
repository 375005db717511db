/*
 * Routes one loaded result into the repository, with kind choosing how p1 is cast and handled.
 * Kind 0 stores location ids and visit counts and starts work on them, kind 1 converts action
 * stats, kind 2 passes trips to setState, and any other kind handles activities. Only kind 1
 * returns a value; the rest return Unit.
 */
package app.trip

import librarymembers.*
import app.activity.isOwnRecording
import app.account.manage.StateCopier
import app.cancel.OneArgFunction
import app.db.Activity2
import app.db.ActionStatsBetweenDates
import app.db.TopLocationStatsBetweenDates
import app.geo.HealthDataUtils
import app.radar.AppSuspendLambda
import app.resort.SetStateFunction
import app.summary.ActionStats
import app.summary.ListPairEvent
import app.util.ui.AppUtils

class TripSyncHandler(
  private val repository: ActivityRepository2,
  private val kind: Int,
) : OneArgFunction {

  /**
   * A p1 of the wrong type for its kind throws ClassCastException at the cast.
   */
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> run {
    val result = p1 as List<TopLocationStatsBetweenDates>
    repository.execute(
        AppUtils.createScope(
          dispatcher = td.e_2.t,
          SelfPaintedGlyphDrawer(result, repository, null, 1),
        ),
        StateCopier(27),
      )
    val newIds = result.map { it.locationId }
    // associate keeps the last visits value for a repeated locationId, while newIds keeps every
    // duplicate, so the list and map can differ in size.
    val visitCounts = result.associate { it.locationId to it.visits }
    repository.setState { copy(locationIds = newIds, resortVisitCounts = visitCounts) }
    repository.execute(
      AppUtils.createScope(
        td.e_2.t,
        AppSuspendLambda(repository, newIds, null, 29),
      ),
      StateCopier(28),
    )
    Unit
  }
    1 -> run {
    val result = p1 as ActionStatsBetweenDates
    ActionStats(
      result.totalRunDistance, result.totalRunVertical, result.tallestRun,
      result.longestRun, result.topRunSpeed, result.peakAltitude, result.runTime,
      result.liftTime, result.tallestDay, result.longestDay, result.totalAscent,
      result.tallestClimb, result.longestClimb, result.climbTime, result.runCount,
      result.climbCount, result.avgRunSpeed, result.avgRunVertical, result.avgRunDistance,
    )
  }
    2 -> run {
    val result = p1 as List<Trip>
    repository.setState(SetStateFunction(result, 14))
    Unit
  }
    else -> run {
    val activities = p1 as List<Activity2>
    repository.execute(
      AppUtils.createScope(
        dispatcher = td.e_2.t,
        SelfPaintedGlyphDrawer(activities, repository, null, 0),
      ),
      StateCopier(26),
    )
    // Only activities passing isOwnRecording feed the location summary; the job started above gets
    // the full list.
    val locIds = activities.filter { it.isOwnRecording() }
    val (ids, coords) = HealthDataUtils.buildLocationSummary(repository.locationSource, repository.activitySource, locIds)
    repository.setState(ListPairEvent(ids, coords, 1))
    Unit
  }
  }
}
