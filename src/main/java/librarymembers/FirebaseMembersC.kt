// Members of Firebase's classes that the code calls by their short names. They forward to
// Firebase's own members. They sit in librarymembers (not in kotlin.*, which Robolectric loads
// outside its sandbox), so callers import librarymembers.*.
@file:Suppress("FunctionName", "unused")
@file:JvmName("FirebaseMembersC")

package librarymembers

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** recordException(throwable) */
fun FirebaseCrashlytics.b(throwable: Throwable) = recordException(throwable)
