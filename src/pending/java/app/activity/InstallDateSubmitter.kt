/*
 * Runs one of two suspend actions picked by the branch number. Branch 0 sends the value as an
 * install date through the owner's account service and returns that call's result. Any other
 * branch waits for the value in milliseconds and then reloads the session store if it still needs
 * a reload.
 */
package app.activity

import com.zalmetix.slopes.vo.InstallDateBody
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import session.AccountSessionState

public class InstallDateSubmitter(private val branch: Int, private val value: Long, private val owner: Any) {

    public suspend fun invoke(scope: CoroutineScope): Any? {
        return when (branch) {
            0 -> {
                (owner as AccountRepository).accountService.setInstallDate(InstallDateBody(value))
            }
            else -> {
                // Waits, then reloads if still needed; other failures go to the error callback
                val state = owner as AccountSessionState
                try {
                    delay(value)
                    if (state.needsReload) state.store.reload()
                } catch (e: CancellationException) {
                    // Rethrowing keeps the cancellation propagating, and pending is cleared here
                    // because the clearing after the try never runs on this path.
                    state.pending = null
                    throw e
                } catch (e: Throwable) {
                    runCatching { state.onError.invoke() }
                }
                state.pending = null
                Unit
            }
        }
    }
}
