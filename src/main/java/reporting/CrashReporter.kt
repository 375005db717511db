package reporting

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Firebase Crashlytics under the name the Epoxy base model reports through. */
typealias CrashReporter = FirebaseCrashlytics

/** Records a non-fatal error with Crashlytics. */
fun FirebaseCrashlytics.report(throwable: Throwable) = recordException(throwable)
