/*
 * Logs an error raised while observing preferences and records it to Crashlytics, wrapped in an
 * IllegalStateException; nothing is emitted to the collector.
 */
package app.activity2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.logging.Logger3
import kotlinx.coroutines.flow.FlowCollector
import librarymembers.*

internal class PreferenceObserveErrorHandler :
    suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, e: Throwable) {
        Logger3.error(e, "Gave up observing preferences after 5 retries")
        // The original throwable stays attached as the cause.
        FirebaseCrashlytics.getInstance().record(
            IllegalStateException(
                "Gave up observing encrypted preferences", e
            )
        )
    }
}
