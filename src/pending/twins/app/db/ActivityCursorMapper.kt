/*
 * Turns one cursor row into an Action by reading 27 columns into an argument array, converting
 * some through the converters on queries.timeConverter, and passing the slots positionally to the
 * Action constructor. Slot i always holds column i. The constructor's kind picks a branch in init
 * and in invoke, but both invoke branches contain the same reads and the same Action call.
 */
package app.db

import librarymembers.*
import app.records.ActivityType2
import app.records.TimeOfDay
import app.view.ValueHelpers
import java.time.Instant

/**
 * Kind 0 picks the first invoke branch and any other value the second; timeConverter is fetched
 * from queries anew on each invoke.
 */
internal class ActivityCursorMapper(
    private val queries: ActionQueries,
    private val kind: Int
) : Function1<J2.a_2, Any> {
    /**
     * The when result is discarded; only evaluating ActivityColumns for kind 1, or JoinMode
     * otherwise, has any effect, once per mapper.
     */
    init {
        when (kind) {
            1 -> ActivityColumns
            else -> JoinMode
        }
    }

    /**
     * Only slots 8 and 22 may end up null; any other null column throws, either at a !! read or at
     * its non-null cast in the Action call.
     */
    override fun invoke(cursor: J2.a_2): Any {
        return when (kind) {
            0 -> {
                val converters = queries.timeConverter
                // Row values are collected into one argument array and then unpacked for the constructor
                val args = arrayOfNulls<Any>(27)
                // Columns 0, 3, 4, 6, 7, 9, 15, 21 and 24 use !!, so a null there throws
                // NullPointerException before later columns are read.
                args[0] = cursor.d(0)!!
                // Columns 1, 11, 13, 17, 19 and 25 skip !!, yet the Action call casts them to
                // Number, so a null throws there instead; each is also passed to readDoubleAfter
                // with the next column's index.
                args[1] = cursor.c(1)
                args[2] = ValueHelpers.readDoubleAfter(args[1] as Double?, cursor, 2)
                args[3] = cursor.c(3)!!
                args[4] = cursor.d(4)!!
                // readAdapted with owner must yield an ActivityType2 here, just as with
                // destinations at column 23 it must yield a TimeOfDay, or the Action casts fail.
                args[5] = ValueHelpers.readAdapted(cursor, 5, converters.owner)
                args[6] = cursor.e(6)!!
                args[7] = cursor.c(7)!!
                args[8] = cursor.c(8)
                args[9] = cursor.c(9)!!
                // Columns 10 and 16 become Instant values via config and store; both are cast to
                // non-null Instant for Action.
                args[10] = ValueHelpers.readInstant(cursor, 10, converters.config)
                args[11] = cursor.c(11)
                args[12] = ValueHelpers.readDoubleAfter(args[11] as Double?, cursor, 12)
                args[13] = cursor.c(13)
                args[14] = ValueHelpers.readDoubleAfter(args[13] as Double?, cursor, 14)
                args[15] = cursor.c(15)!!
                args[16] = ValueHelpers.readInstant(cursor, 16, converters.store)
                args[17] = cursor.c(17)
                args[18] = ValueHelpers.readDoubleAfter(args[17] as Double?, cursor, 18)
                args[19] = cursor.c(19)
                args[20] = ValueHelpers.readDoubleAfter(args[19] as Double?, cursor, 20)
                args[21] = cursor.c(21)!!
                // run executes only for a non-null column, so null stays null and decodeValue
                // never sees it.
                args[22] = cursor.e(22)?.run { converters.graph.decodeValue(this) }
                args[23] = ValueHelpers.readAdapted(cursor, 23, converters.destinations)
                // The parseProtoBytes output is cast to a non-null List, unlike slot 22.
                args[24] = converters.dispatcher.parseProtoBytes(cursor.b(24)!!)
                args[25] = cursor.c(25)
                args[26] = ValueHelpers.readDoubleAfter(args[25] as Double?, cursor, 26)
                if (args.size != 27) {
                    throw IllegalArgumentException("Expected 27 arguments")
                }
                // Numeric slots are cast to Number and then converted, so any boxed number fits;
                // for example an Integer 5 in slot 7 reaches Action as 5.0.
                Action(
                    (args[0] as Number).toLong(),
                    (args[1] as Number).toDouble(),
                    (args[2] as Number).toDouble(),
                    (args[3] as Number).toDouble(),
                    (args[4] as Number).toLong(),
                    args[5] as ActivityType2,
                    args[6] as String,
                    (args[7] as Number).toDouble(),
                    args[8] as Double?,
                    (args[9] as Number).toDouble(),
                    args[10] as Instant,
                    (args[11] as Number).toDouble(),
                    (args[12] as Number).toDouble(),
                    (args[13] as Number).toDouble(),
                    (args[14] as Number).toDouble(),
                    (args[15] as Number).toDouble(),
                    args[16] as Instant,
                    (args[17] as Number).toDouble(),
                    (args[18] as Number).toDouble(),
                    (args[19] as Number).toDouble(),
                    (args[20] as Number).toDouble(),
                    (args[21] as Number).toDouble(),
                    args[22] as List<*>?,
                    args[23] as TimeOfDay,
                    args[24] as List<*>,
                    (args[25] as Number).toDouble(),
                    (args[26] as Number).toDouble()
                )
            }
            else -> {
                // Mirrors the kind 0 branch line for line; edit both together or the two kinds
                // will map rows differently.
                val converters = queries.timeConverter
                // Row values are collected into one argument array and then unpacked for the constructor
                val args = arrayOfNulls<Any>(27)
                args[0] = cursor.d(0)!!
                args[1] = cursor.c(1)
                args[2] = ValueHelpers.readDoubleAfter(args[1] as Double?, cursor, 2)
                args[3] = cursor.c(3)!!
                args[4] = cursor.d(4)!!
                args[5] = ValueHelpers.readAdapted(cursor, 5, converters.owner)
                args[6] = cursor.e(6)!!
                args[7] = cursor.c(7)!!
                args[8] = cursor.c(8)
                args[9] = cursor.c(9)!!
                args[10] = ValueHelpers.readInstant(cursor, 10, converters.config)
                args[11] = cursor.c(11)
                args[12] = ValueHelpers.readDoubleAfter(args[11] as Double?, cursor, 12)
                args[13] = cursor.c(13)
                args[14] = ValueHelpers.readDoubleAfter(args[13] as Double?, cursor, 14)
                args[15] = cursor.c(15)!!
                args[16] = ValueHelpers.readInstant(cursor, 16, converters.store)
                args[17] = cursor.c(17)
                args[18] = ValueHelpers.readDoubleAfter(args[17] as Double?, cursor, 18)
                args[19] = cursor.c(19)
                args[20] = ValueHelpers.readDoubleAfter(args[19] as Double?, cursor, 20)
                args[21] = cursor.c(21)!!
                args[22] = cursor.e(22)?.run { converters.graph.decodeValue(this) }
                args[23] = ValueHelpers.readAdapted(cursor, 23, converters.destinations)
                args[24] = converters.dispatcher.parseProtoBytes(cursor.b(24)!!)
                args[25] = cursor.c(25)
                args[26] = ValueHelpers.readDoubleAfter(args[25] as Double?, cursor, 26)
                if (args.size != 27) {
                    throw IllegalArgumentException("Expected 27 arguments")
                }
                Action(
                    (args[0] as Number).toLong(),
                    (args[1] as Number).toDouble(),
                    (args[2] as Number).toDouble(),
                    (args[3] as Number).toDouble(),
                    (args[4] as Number).toLong(),
                    args[5] as ActivityType2,
                    args[6] as String,
                    (args[7] as Number).toDouble(),
                    args[8] as Double?,
                    (args[9] as Number).toDouble(),
                    args[10] as Instant,
                    (args[11] as Number).toDouble(),
                    (args[12] as Number).toDouble(),
                    (args[13] as Number).toDouble(),
                    (args[14] as Number).toDouble(),
                    (args[15] as Number).toDouble(),
                    args[16] as Instant,
                    (args[17] as Number).toDouble(),
                    (args[18] as Number).toDouble(),
                    (args[19] as Number).toDouble(),
                    (args[20] as Number).toDouble(),
                    (args[21] as Number).toDouble(),
                    args[22] as List<*>?,
                    args[23] as TimeOfDay,
                    args[24] as List<*>,
                    (args[25] as Number).toDouble(),
                    (args[26] as Number).toDouble()
                )
            }
        }
    }
}
