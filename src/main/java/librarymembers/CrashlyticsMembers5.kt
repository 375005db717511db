// Crashlytics members under the names the code calls them by.
package librarymembers

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** ErrorReporter.record(e): records [throwable] as a non-fatal error. */
fun FirebaseCrashlytics.record(throwable: Throwable) = recordException(throwable)
