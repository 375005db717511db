/*
 * Reads the owner's encrypted preferences flow, choosing by kind between collecting every value
 * into an ActionCollector and returning only the first snapshot.
 */
package app.activity

import app.bridge.PreferencesSnapshot
import app.util.log.AppLog
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.retryWhen

class PreferencesLoader @JvmOverloads constructor(
    private val kind: Int,
    private val owner: UserStore,
) {
    /**
     * Kind 0 retries on IOException and logs and ends on any other error; other kinds read one
     * snapshot.
     */
    suspend fun run(): Any? = when (kind) {
        // retryWhen resubscribes after each IOException with no attempt limit, so catch only sees
        // other errors; run then returns Unit.
        0 -> owner.encryptedStore.value.data
            .retryWhen { error, _ -> error is IOException }
            .catch { error -> AppLog.log.d(error, "Failed to read preferences") }
            .collect(ActionCollector(0, owner))
        else -> {
            try {
                // An empty flow, a failed cast or a read error all fall into the catch.
                owner.encryptedStore.value.data.first() as PreferencesSnapshot
            } catch (error: Throwable) {
                AppLog.log.d(error, "Failed to read initial preferences")
                // This call's return value becomes run's result in place of a snapshot.
                com.google.android.gms.internal.measurement.g2_2.n()
            }
        }
    }
}
