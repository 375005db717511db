/*
 * Waits two seconds, then starts the inbox arrival sync pass.
 */
package app.inbox

import com.zalmetix.slopes.ui.inbox.InboxFragment
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InitialLoadAction(private val fragment: InboxFragment) {

    suspend fun invoke(scope: CoroutineScope) {
        delay(2.seconds)

        // The arrival pass is launched in viewModel.scope() instead of being awaited, so invoke
        // returns right after the delay.
        val viewModel = fragment.viewModel

        // Run the arrival update in the view model's scope
        viewModel.scope().launch { InboxSyncAction(viewModel, InboxSyncAction.AfterArrival).run() }
    }
}
