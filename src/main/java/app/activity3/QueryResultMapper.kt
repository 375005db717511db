/*
 * Turns one argument into a result by a kind number fixed at construction, so a single class
 * serves as many small query callbacks. Some kinds read the current row of a SqlCursor and return
 * a Boolean, a Long, a String, a factory-built row or a Friend. Others take a (String) -> Unit
 * emitter, feed it one or more table names and return Unit. Kind 11 turns an enum into its name.
 * The caller must pass the argument type that its kind expects, because every branch casts without
 * checking first.
 */
package app.activity3

import reading.CursorReads
import sql.SqlCursor

/**
 * Needed because a cast from Any? to the function type (String) -> Unit cannot check its parameter
 * and return types at runtime.
 */
@Suppress("UNCHECKED_CAST")
class QueryResultMapper(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Kinds 0 to 28 each have their own branch; 29, any negative value and anything larger
        // fall to the else branch.
        when (kind) {
            0 -> {
                // A wrong argument type fails here with ClassCastException before anything is
                // emitted.
                val emit = value as (String) -> Unit
                emit("activity")
                return Unit
            }
            1 -> {
                val cursor = value as SqlCursor
                // Column 0 must hold a value; a SQL NULL makes !! throw NullPointerException.
                return cursor.getBoolean(0)!!
            }
            2 -> {
                val cursor = value as SqlCursor
                return cursor.getLong(0)!!
            }
            3 -> {
                val emit = value as (String) -> Unit
                // Two names are emitted in this order, so an emitter that collects into a list
                // ends with [action, activity].
                emit("action")
                emit("activity")
                return Unit
            }
            4 -> return CursorReads.requireString(value as SqlCursor, "cursor", 0)
            5 -> {
                val factory = FourColumnRowFactory.INSTANCE
                val cursor = value as SqlCursor
                // Columns 0 and 1 are required, the first through CursorReads and the second by
                // !!, while columns 2 and 3 reach the factory as read, null included.
                val first = CursorReads.requireString(cursor, "cursor", 0)
                val second = cursor.getString(1)!!
                return factory.create(first, second, cursor.getString(2), cursor.getString(3))
            }
            6 -> {
                // Uses the same column layout as kind 5 but builds the row with a different
                // factory.
                val factory = FourColumnRowByIdFactory.INSTANCE
                val cursor = value as SqlCursor
                val first = CursorReads.requireString(cursor, "cursor", 0)
                val second = cursor.getString(1)!!
                return factory.create(first, second, cursor.getString(2), cursor.getString(3))
            }
            7 -> {
                val emit = value as (String) -> Unit
                emit("collective")
                return Unit
            }
            8 -> {
                val emit = value as (String) -> Unit
                emit("collective")
                return Unit
            }
            9 -> {
                val emit = value as (String) -> Unit
                emit("collectiveResorts")
                return Unit
            }
            10 -> {
                val emit = value as (String) -> Unit
                emit("collectiveResorts")
                return Unit
            }
            // Returns the declared name of the constant, so a constant declared as FOO yields the
            // string "FOO".
            11 -> return (value as Enum<*>).name
            12 -> {
                val emit = value as (String) -> Unit
                emit("event")
                return Unit
            }
            13 -> {
                val emit = value as (String) -> Unit
                emit("event")
                return Unit
            }
            14 -> {
                val cursor = value as SqlCursor
                return cursor.getBoolean(0)!!
            }
            // Kinds 14 and 15 read exactly as kind 1 does.
            15 -> {
                val cursor = value as SqlCursor
                return cursor.getBoolean(0)!!
            }
            16 -> {
                val emit = value as (String) -> Unit
                emit("event")
                return Unit
            }
            17 -> {
                val cursor = value as SqlCursor
                // Indices 0 to 4 match the SELECT list in FriendQueries.selectAllFriends: id,
                // name, short_name, avatar, has_premium.
                val id = CursorReads.requireString(cursor, "cursor", 0)
                val name = cursor.getString(1)
                val shortName = CursorReads.requireStringAfter(name, cursor, 2)
                val avatar = cursor.getString(3)
                val hasPremium = cursor.getBoolean(4)!!
                // name is read from column 1 but is checked for null only here, after all five
                // columns have been read.
                return Friend(id, name!!, shortName, avatar, hasPremium)
            }
            18 -> {
                // Same mapping as kind 17; FriendQueries.selectByIds hands this kind to
                // FriendsByIdQuery.
                val cursor = value as SqlCursor
                val id = CursorReads.requireString(cursor, "cursor", 0)
                val name = cursor.getString(1)
                val shortName = CursorReads.requireStringAfter(name, cursor, 2)
                val avatar = cursor.getString(3)
                val hasPremium = cursor.getBoolean(4)!!
                return Friend(id, name!!, shortName, avatar, hasPremium)
            }
            19 -> {
                val emit = value as (String) -> Unit
                emit("friend")
                return Unit
            }
            20 -> {
                val emit = value as (String) -> Unit
                emit("friend")
                return Unit
            }
            21 -> {
                val emit = value as (String) -> Unit
                emit("lift")
                return Unit
            }
            22 -> {
                val emit = value as (String) -> Unit
                emit("lift")
                return Unit
            }
            23 -> {
                val emit = value as (String) -> Unit
                emit("mappingBase")
                return Unit
            }
            24 -> {
                val emit = value as (String) -> Unit
                emit("mappingBase")
                return Unit
            }
            25 -> {
                val emit = value as (String) -> Unit
                emit("mappingBase")
                return Unit
            }
            26 -> {
                val emit = value as (String) -> Unit
                emit("mappingBuilding")
                return Unit
            }
            27 -> {
                val emit = value as (String) -> Unit
                emit("mappingBuilding")
                return Unit
            }
            28 -> {
                val emit = value as (String) -> Unit
                emit("mappingBuilding")
                return Unit
            }
            else -> {
                // Every unmatched kind lands here, so a cursor passed with an out-of-range kind
                // fails with ClassCastException instead of producing a row.
                val emit = value as (String) -> Unit
                emit("mappingGate")
                return Unit
            }
        }
    }
}
