/*
 * Implements a one-argument callback whose behaviour depends on classId. Branch 0 reads the
 * success flag of an API response and either stores seasonId under the install-date preference or
 * logs an error. Every other classId runs five UPDATE statements on the season row with id
 * seasonId. Each statement recomputes one column from that season's activity rows.
 */
package app.activity

import librarymembers.*
import app.cancel.OneArgFunction
import app.db.FlowEmitter
import app.db.QueryCallbacks
import app.net.call.ApiResponse
import db.transactions.SeasonIdBinder
import logging.AppLog

/* Shared callback: classId 0 handles the first-install response, any other value recomputes a season's totals. */
class SeasonTotalsTransaction(
  val classId: Int,
  val seasonId: Long,
  val target: Any?
) : OneArgFunction {

  override fun invoke(result: Any?): Any? {
    return when (classId) {
      0 -> {
        val reporter = target as InstallReporter
        // The casts assume branch 0 always receives an ApiResponse and an InstallReporter target;
        // any other type throws ClassCastException.
        val success = (result as ApiResponse).body.success
        val seasonId = this.seasonId
        // In this branch the seasonId field is the value saved under INSTALL_DATE_KEY.
        if (success) {
          (reporter.session as UserStore).writePref(UserStore.INSTALL_DATE_KEY, seasonId)
        } else {
          AppLog.log.error(com.mapbox.common.b_2.j(seasonId, "Failed to set first install: "))
        }
        Unit
      }
      else -> {
        val tracker = target as ArchiveTracker
        val queries = tracker.holder
        val seasonId = this.seasonId
        (queries.t as J2.g).i(
          -693453349,
          "UPDATE season\nSET vertical = (SELECT SUM(vertical) FROM activity WHERE season = ?) WHERE id = ?",
          SeasonIdBinder(7, seasonId)
        )
        // Vertical uses a bare SUM, so a season with no activities gets NULL, while the ascent
        // update below coalesces to 0.
        queries.F1(-693453349, FlowEmitter(25))
        (queries.t as J2.g).i(
          -1997285249,
          "UPDATE season\nSET ascent = (SELECT coalesce(SUM(ascent), 0) FROM activity WHERE season = ?) WHERE id = ?",
          SeasonIdBinder(3, seasonId)
        )
        queries.F1(-1997285249, FlowEmitter(29))
        // The same cast driver runs the remaining three statements.
        val driver = queries.t as J2.g
        driver.i(
          1579147866,
          "UPDATE season\nSET distance = (SELECT SUM(distance) FROM activity WHERE season = ?) WHERE id = ?",
          SeasonIdBinder(6, seasonId)
        )
        // Like vertical, distance becomes NULL for a season with no activities.
        queries.F1(1579147866, QueryCallbacks(2))
        driver.i(
          313471575,
          "UPDATE season\nSET top_speed = (SELECT MAX(top_speed) FROM activity WHERE season = ?) WHERE id = ?",
          SeasonIdBinder(5, seasonId)
        )
        // top_speed takes the highest activity value, or NULL when the season has none.
        queries.F1(313471575, QueryCallbacks(1))
        // Days counts distinct local calendar dates, each found by shifting start in unix seconds
        // by time_zone_offset seconds. An activity starting at 23:00 UTC with offset 7200
        // therefore counts toward the following day.
        driver.i(
          -1901444804,
          "UPDATE season\nSET days = (SELECT COUNT(DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')) FROM activity WHERE season = ?) WHERE id = ?",
          SeasonIdBinder(4, seasonId)
        )
        queries.F1(-1901444804, QueryCallbacks(0))
        // Both branches return Unit, whatever the outcome.
        Unit
      }
    }
  }
}
