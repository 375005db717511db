// Members of androidx.sqlite's classes that the code calls by their short names. They forward to
// the library's own members. They sit in librarymembers (not in kotlin.*, which Robolectric loads
// outside its sandbox), so callers import librarymembers.*.
@file:Suppress("FunctionName", "unused")
@file:JvmName("SqliteMembersC")

package librarymembers

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The configured database name. */
val SupportSQLiteOpenHelper.Configuration.d: String? get() = name
/** The configured callback. */
val SupportSQLiteOpenHelper.Configuration.e: SupportSQLiteOpenHelper.Callback get() = callback
/** writableDatabase */
fun SupportSQLiteOpenHelper.R(): SupportSQLiteDatabase = writableDatabase
