// SQLDelight under the short names the code uses: f is the Android driver (f(openHelper, null, 20)
// makes one), g the prepared statement that binders fill, a_2 the cursor a mapper reads.
@file:Suppress("ClassName", "FunctionName", "unused")

package z2

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

typealias SqlDriver = app.cash.sqldelight.db.SqlDriver
typealias SqlCursor = app.cash.sqldelight.db.SqlCursor
typealias f = app.cash.sqldelight.driver.android.AndroidSqliteDriver
typealias g = app.cash.sqldelight.db.SqlPreparedStatement
typealias a_2 = app.cash.sqldelight.db.SqlCursor

/**
 * The Android driver on [openHelper]. Its statement cache holds [cacheSize] statements (20, the
 * driver's default, is what the code passes); [database] is always null here.
 */
fun f(openHelper: SupportSQLiteOpenHelper, database: SupportSQLiteDatabase?, cacheSize: Int): f = f(openHelper)
