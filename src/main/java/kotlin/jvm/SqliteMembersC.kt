// Members of androidx.sqlite's classes that the code calls by their short names. They forward to
// the library's own members. They sit in kotlin.jvm, a package every Kotlin file imports by
// default, so the callers reach them without an import.
@file:Suppress("FunctionName", "unused")
@file:JvmName("SqliteMembersC")

package kotlin.jvm

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The configured database name. */
val SupportSQLiteOpenHelper.Configuration.d: String? get() = name
/** The configured callback. */
val SupportSQLiteOpenHelper.Configuration.e: SupportSQLiteOpenHelper.Callback get() = callback
/** writableDatabase */
fun SupportSQLiteOpenHelper.R(): SupportSQLiteDatabase = writableDatabase
