// Firebase Crashlytics under the name the code gives it: ErrorReporter.getInstance().record(e)
// records a non-fatal error (record is librarymembers' name for recordException).
package app.errors

typealias ErrorReporter = com.google.firebase.crashlytics.FirebaseCrashlytics
