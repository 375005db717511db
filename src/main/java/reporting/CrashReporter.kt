package reporting

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Records a non-fatal error with Crashlytics. */
fun FirebaseCrashlytics.report(throwable: Throwable) = recordException(throwable)
