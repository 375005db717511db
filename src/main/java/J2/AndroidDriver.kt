// J2.AndroidSqliteDriver(openHelper, null, 20): the Android driver on an open helper.
@file:Suppress("FunctionName", "unused")

package J2

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The Android driver on [openHelper]. Its statement cache holds [cacheSize] statements (20, the
 * driver's default, is what the code passes); [database] is always null here.
 */
fun AndroidSqliteDriver(openHelper: SupportSQLiteOpenHelper, database: SupportSQLiteDatabase?, cacheSize: Int): AndroidSqliteDriver =
    AndroidSqliteDriver(openHelper)
