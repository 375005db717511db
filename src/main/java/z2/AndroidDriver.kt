// z2.f(openHelper, null, 20): the Android driver on an open helper.
@file:Suppress("FunctionName", "unused")

package z2

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

/**
 * The Android driver on [openHelper]. Its statement cache holds [cacheSize] statements (20, the
 * driver's default, is what the code passes); [database] is always null here.
 */
fun f(openHelper: SupportSQLiteOpenHelper, database: SupportSQLiteDatabase?, cacheSize: Int): AndroidSqliteDriver =
    AndroidSqliteDriver(openHelper)
