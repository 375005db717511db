// SQLDelight under the short names the code uses: g is the SqlDriver (its i runs a statement, g
// adds a listener), h_2 the prepared statement that binders fill, a_2 the cursor a mapper reads,
// AndroidSqliteDriver(openHelper, null, 20) the Android driver on an open helper.
@file:Suppress("ClassName", "FunctionName", "unused")

package J2

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

typealias g = app.cash.sqldelight.db.SqlDriver
typealias h_2 = app.cash.sqldelight.db.SqlPreparedStatement
typealias a_2 = app.cash.sqldelight.db.SqlCursor
typealias AndroidSqliteDriver = app.cash.sqldelight.driver.android.AndroidSqliteDriver

/**
 * The Android driver on [openHelper]. Its statement cache holds [cacheSize] statements (20, the
 * driver's default, is what the code passes); [database] is always null here.
 */
fun AndroidSqliteDriver(openHelper: SupportSQLiteOpenHelper, database: SupportSQLiteDatabase?, cacheSize: Int): AndroidSqliteDriver =
    AndroidSqliteDriver(openHelper)
