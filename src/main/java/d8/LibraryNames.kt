// d8.b_2: Firebase Crashlytics; b_2.a() is FirebaseCrashlytics.getInstance(), whose b records a
// non-fatal exception.
@file:Suppress("ClassName", "unused")

package d8

import com.google.firebase.crashlytics.FirebaseCrashlytics

object b_2 {
    /** FirebaseCrashlytics.getInstance() */
    @JvmStatic
    fun a(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}
