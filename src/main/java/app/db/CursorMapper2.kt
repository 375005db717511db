/*
 * Turns one input into a result by an integer kind fixed at construction. Some kinds read a single
 * column of an SqlCursor as a Boolean, Long or String. Kind 13 builds a KeyedTimestampConstructor
 * result from a String column and a Long column. The remaining kinds treat the input as a String
 * callback and feed it fixed words.
 */
package app.db

import app.cash.sqldelight.db.SqlCursor
import app.view.ValueHelpers

// Row mappers and table emitters of the generated queries, selected by kind
class CursorMapper2(private val kind: Int) : (Any?) -> Any {
	/**
	 * A wrong input type for the chosen kind fails with a ClassCastException.
	 */
	override fun invoke(input: Any?): Any {
		// There is no branch for 9, so kind 9 and any other unlisted number fall through to the
		// else branch.
		when (kind) {
			0 -> {
				ValueHelpers.invokeTwice(input as (String) -> Unit, "emit", "action", "activity")
				return Unit
			}
			1 -> {
				ValueHelpers.invokeTwice(input as (String) -> Unit, "emit", "action", "activity")
				return Unit
			}
			// The non-null assertion throws if the column holds NULL; the same holds for every
			// getBoolean and getLong branch below.
			2 -> return (input as SqlCursor).getBoolean(0)!!
			3 -> {
				ValueHelpers.invokeTwice(input as (String) -> Unit, "emit", "action", "activity")
				return Unit
			}
			4 -> return ValueHelpers.readRequiredString(input as SqlCursor, "cursor", 0)
			5 -> return (input as SqlCursor).getLong(0)!!
			6 -> {
				ValueHelpers.invokeTwice(input as (String) -> Unit, "emit", "action", "activity")
				return Unit
			}
			7 -> {
				ValueHelpers.invokeTwice(input as (String) -> Unit, "emit", "action", "activity")
				return Unit
			}
			8 -> return (input as SqlCursor).getBoolean(0)!!
			10 -> return (input as SqlCursor).getBoolean(0)!!
			11 -> return (input as SqlCursor).getLong(0)!!
			12 -> {
				ValueHelpers.invokeTwice(input as (String) -> Unit, "emit", "action", "activity")
				return Unit
			}
			// Column 0 is read as a String and column 1 as a non-null Long, in that order.
			13 -> return KeyedTimestampConstructor.invoke(
				ValueHelpers.readRequiredString(input as SqlCursor, "cursor", 0),
				input.getLong(1)!!
			)
			14 -> {
				ValueHelpers.invokeTwice(input as (String) -> Unit, "emit", "action", "activity")
				return Unit
			}
			15 -> {
				ValueHelpers.invokeTwice(input as (String) -> Unit, "emit", "action", "activity")
				return Unit
			}
			16 -> {
				ValueHelpers.invokeTwice(input as (String) -> Unit, "emit", "action", "activity")
				return Unit
			}
			17 -> {
				ValueHelpers.invokeTwice(input as (String) -> Unit, "emit", "action", "activity")
				return Unit
			}
			18 -> return (input as SqlCursor).getBoolean(0)!!
			19 -> return ValueHelpers.readRequiredString(input as SqlCursor, "cursor", 0)
			20 -> {
				ValueHelpers.invokeTwice(input as (String) -> Unit, "emit", "action", "activity")
				return Unit
			}
			21 -> {
				ValueHelpers.invokeTwice(input as (String) -> Unit, "emit", "action", "activity")
				return Unit
			}
			22 -> {
				ValueHelpers.invokeTwice(input as (String) -> Unit, "emit", "action", "activity")
				return Unit
			}
			// Unlike its neighbours, this kind calls the callback directly, once, with "activity".
			23 -> {
				(input as (String) -> Unit)("activity")
				return Unit
			}
			24 -> return (input as SqlCursor).getBoolean(0)!!
			25 -> return (input as SqlCursor).getLong(0)!!
			26 -> {
				ValueHelpers.invokeTwice(input as (String) -> Unit, "emit", "action", "activity")
				return Unit
			}
			else -> {
				(input as (String) -> Unit)("collective")
				return Unit
			}
		}
	}
}
