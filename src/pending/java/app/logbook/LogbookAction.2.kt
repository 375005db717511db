package app.logbook

import app.state.HealthFragmentViewModel
import com.zalmetix.slopes.ui.logbook.LogbookFragment

// The rest of LogbookAction (kind 0, switching to Health Connect, is built in src/main).
class LogbookAction(
    private val fragment: LogbookFragment,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        when (type) {
            else -> {
                val activity = fragment.activity
                // The prompt needs a live activity, so it is skipped while the fragment is
                // detached.
                if (activity != null) {
                    HealthFragmentViewModel.observe(fragment.viewModel, HealthAuthorizationPrompt(1, fragment, activity))
                }
            }
        }
    }
}
