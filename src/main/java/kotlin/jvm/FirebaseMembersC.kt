// Members of Firebase's classes that the code calls by their short names. They forward to
// Firebase's own members. They sit in kotlin.jvm, a package every Kotlin file imports by default,
// so the callers reach them without an import.
@file:Suppress("FunctionName", "unused")
@file:JvmName("FirebaseMembersC")

package kotlin.jvm

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** recordException(throwable) */
fun FirebaseCrashlytics.b(throwable: Throwable) = recordException(throwable)
