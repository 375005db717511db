/*
 * Builds a TopLocationStatsBetweenDates from two untyped arguments: the first is cast to String,
 * the second to Number and widened to Long, so a mistyped argument throws.
 */
package app.db

import app.cancel.TwoArgFunction

object KeyedTimestampFactory : TwoArgFunction {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val username = p1 as String
        val elapsedRealTime = (p2 as Number).toLong()
        return TopLocationStatsBetweenDates(username, elapsedRealTime)
    }
}
