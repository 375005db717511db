// Members of Firebase classes that the code calls by their short names (d8.b_2.a() is
// FirebaseCrashlytics). They sit in kotlin.jvm, a package every Kotlin file imports by default,
// so the callers reach them without an import.
@file:Suppress("unused")
@file:JvmName("FirebaseMembers")

package kotlin.jvm

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** recordException(throwable) */
fun FirebaseCrashlytics.b(throwable: Throwable) = recordException(throwable)
