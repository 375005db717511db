package app.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Reports non-fatal errors to Crashlytics, under the names the code calls (record/recordException/report/log). */
class CrashReporter private constructor(private val crashlytics: FirebaseCrashlytics) {
    /** Records [throwable] as a non-fatal error. */
    fun recordException(throwable: Throwable) = crashlytics.recordException(throwable)

    /** Records [throwable] as a non-fatal error (as [recordException]). */
    fun record(throwable: Throwable) = recordException(throwable)

    /** Records [throwable] as a non-fatal error (as [recordException]). */
    fun report(throwable: Throwable) = recordException(throwable)

    /** Records [throwable] as a non-fatal error (as [recordException]). */
    fun log(throwable: Throwable) = recordException(throwable)

    companion object {
        /** The reporter over the default Firebase app's Crashlytics. */
        @JvmStatic
        fun getInstance(): CrashReporter = CrashReporter(FirebaseCrashlytics.getInstance())

        /** The reporter (as [getInstance]). */
        @JvmStatic
        fun instance(): CrashReporter = getInstance()
    }
}
