/*
 * Runs one of two bodies chosen by functionId, each using the captured instance and timestamp. Id
 * 0 treats instance as AccountRepositoryImpl and records the install date. Any other id treats
 * instance as SeasonRepository and runs five UPDATE statements that rebuild a season's totals from
 * its activities. A wrong instance type makes the cast throw ClassCastException.
 */
package app.activity2

import librarymembers.*
import app.heartbeat.IdBinder
import app.activity3.MappingFunction
import app.activity3.ResultDispatcher

class TransactionLambda(
    private val instance: Any,
    private val functionId: Int,
    private val timestamp: Long
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (functionId) {
            0 -> {
                val capture = instance as AccountRepositoryImpl

                val response = p1 as de.T<*>

                // The timestamp is saved under INSTALL_DATE_KEY only when response.a.L is true;
                // otherwise it is only logged.
                if (response.a.L) {
                    (capture.session as UserStore2).saveValue(
                        UserStore2.INSTALL_DATE_KEY,
                        timestamp
                    )
                } else {
                    Logger3.a.b("Failed to set first install: $timestamp")
                }
            }

            else -> {
                val capture = instance as SeasonRepository

                val queries = capture.seasonQueries
                val driver = queries.x as z2.f

                // Each UPDATE gets an IdBinder built from timestamp and is followed by queries.T
                // with the same numeric identifier as its driver.i call.
                driver.i(
                    -693453349,
                    "UPDATE season\nSET vertical = (SELECT SUM(vertical) FROM activity WHERE season = ?) WHERE id = ?",
                    IdBinder(8, timestamp)
                )
                queries.T(-693453349, MappingFunction(26))

                // coalesce gives a season with no activities an ascent of 0, whereas SUM over no
                // rows leaves vertical and distance NULL.
                driver.i(
                    -1997285249,
                    "UPDATE season\nSET ascent = (SELECT coalesce(SUM(ascent), 0) FROM activity WHERE season = ?) WHERE id = ?",
                    IdBinder(4, timestamp)
                )
                queries.T(-1997285249, ResultDispatcher(0))

                driver.i(
                    1579147866,
                    "UPDATE season\nSET distance = (SELECT SUM(distance) FROM activity WHERE season = ?) WHERE id = ?",
                    IdBinder(7, timestamp)
                )
                queries.T(1579147866, ResultDispatcher(3))

                driver.i(
                    313471575,
                    "UPDATE season\nSET top_speed = (SELECT MAX(top_speed) FROM activity WHERE season = ?) WHERE id = ?",
                    IdBinder(6, timestamp)
                )
                queries.T(313471575, ResultDispatcher(2))

                // Counts distinct local days by shifting each start by time_zone_offset seconds;
                // starts at 23:30 and 00:30 UTC with offset -3600 fall on the same local day and
                // count as 1.
                driver.i(
                    -1901444804,
                    "UPDATE season\nSET days = (SELECT COUNT(DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')) FROM activity WHERE season = ?) WHERE id = ?",
                    IdBinder(5, timestamp)
                )
                queries.T(-1901444804, ResultDispatcher(1))
            }
        }
    }
}
