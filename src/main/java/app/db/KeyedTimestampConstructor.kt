/*
 * Builds a TopLocationStats from two untyped arguments: the first is cast to String, the second to
 * Number and widened to Long, so a null or mistyped argument makes a cast throw.
 */
package app.db

import app.cancel.TwoArgFunction

object KeyedTimestampConstructor : TwoArgFunction {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val userId = p1 as String
        val elapsedDurationSeconds = (p2 as Number).toLong()
        return TopLocationStats(userId, elapsedDurationSeconds)
    }
}
