// Firebase Crashlytics under the short name the code uses: b_2.a() is the instance.
@file:Suppress("ClassName", "unused")

package d8

import com.google.firebase.crashlytics.FirebaseCrashlytics

object b_2 {
    /** FirebaseCrashlytics.getInstance() */
    @JvmStatic
    fun a(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}
