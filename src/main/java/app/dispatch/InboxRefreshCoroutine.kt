package app.dispatch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zalmetix.slopes.ui.inbox.InboxFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class InboxRefreshCoroutine(
    val context: InboxFragment,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {


    /**
     * Kind 1 reruns kind 0 each time the view reaches STARTED. Kind 0 waits two seconds, then
     * marks the notifications that arrived unread as seen, in the view model scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (this.kind) {
            0 -> {
                delay(2.seconds)
                val inboxViewModel = context.viewModel
                inboxViewModel.viewModelScope.launch {
                    InboxWork(inboxViewModel).syncStaleNotifications()
                }
            }
            else -> {
                // The inner block is cancelled when the view drops below STARTED, so a pending
                // delay never fires while stopped.
                context.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, InboxRefreshCoroutine(context, 0))
            }
        }
    }
}
