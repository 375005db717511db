// The driver of SQLDelight's generated queries, as their query classes read it. In generated code
// those classes are inner classes of the queries and read the protected `driver` of
// BaseTransacterImpl directly; moved out of the queries (app.db, app.activity3), they read it
// through this member. It sits in librarymembers (not in kotlin.*), so callers import
// librarymembers.*.
@file:JvmName("SqlDelightDriverMembers")

package librarymembers

import app.cash.sqldelight.BaseTransacterImpl
import app.cash.sqldelight.db.SqlDriver
import java.lang.reflect.Method

private val driverGetter: Method =
    BaseTransacterImpl::class.java.getDeclaredMethod("getDriver").apply { isAccessible = true }

/** The driver these queries run on. */
val BaseTransacterImpl.driver: SqlDriver
    get() = driverGetter.invoke(this) as SqlDriver

/** The placeholder list of an IN clause with [count] values: "(?,?,?)", or "()" for none. */
fun BaseTransacterImpl.createArguments(count: Int): String {
    if (count == 0) return "()"
    return buildString(count * 2 + 1) {
        append("(?")
        repeat(count - 1) { append(",?") }
        append(')')
    }
}
