/*
 * Wraps two strings in a one-argument function whose behavior depends on kind. Kind 0 turns a
 * PassAlreadyUsedResponse into a PassAlreadyUsedInfo. Kind 1 passes a Throwable, with a message
 * built from both strings, to he.d_2.a.d. Every other kind writes both strings into a
 * SqlPreparedStatement. The argument is cast unchecked, so an argument of the wrong type for the
 * kind throws ClassCastException.
 */
package app.family

import app.cash.sqldelight.db.SqlPreparedStatement
import com.zalmetix.slopes.vo.PassAlreadyUsedResponse
import librarymembers.*

/**
 * Holds two strings for several callbacks; [kind] selects which one runs.
 */
class FamilyRegistrationLambda(
    val firstValue: String,
    val kind: Int,
    val secondValue: String,
) : (Any) -> Any {

    override fun invoke(argument: Any): Any = when (kind) {
        0 -> {
            val response = argument as PassAlreadyUsedResponse
            // firstValue and secondValue follow the response flag in constructor order.
            PassAlreadyUsedInfo(response.passAlreadyUsed, firstValue, secondValue)
        }
        1 -> {
            val error = argument as Throwable
            he.d_2.a.d(error, "Failed to register device. Push token: $firstValue. Analytics ID: $secondValue")
            Unit
        }
        // Binds both values to a prepared statement.
        2 -> {
            val statement = argument as SqlPreparedStatement
            // Position 0 always takes firstValue and position 1 takes secondValue; kinds 2, 3 and
            // 4 and every other value share this same body.
            statement.a(0, firstValue)
            statement.a(1, secondValue)
            Unit
        }
        3 -> {
            val statement = argument as SqlPreparedStatement
            statement.a(0, firstValue)
            statement.a(1, secondValue)
            Unit
        }
        4 -> {
            val statement = argument as SqlPreparedStatement
            statement.a(0, firstValue)
            statement.a(1, secondValue)
            Unit
        }
        else -> {
            val statement = argument as SqlPreparedStatement
            statement.a(0, firstValue)
            statement.a(1, secondValue)
            Unit
        }
    }
}
