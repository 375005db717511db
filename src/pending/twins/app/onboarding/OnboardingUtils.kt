/*
 * Provides fragment extensions for onboarding: a coroutine launcher bound to the view lifecycle, a
 * state collector that navigates through the parent fragment, and a two-button permission dialog.
 */
package app.onboarding

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialog.AlertDialogBuilder
import com.zalmetix.slopes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object OnboardingUtils {
    val dialogStyle = B1.M_2(false, false, -1, false, false, 2130772017, 2130772020, 2130772016, 2130772021)

    fun Fragment.launchOnboarding(onboardingViewModel: OnboardingViewModel): Job =
        launchInLifecycle {
            onboardingViewModel.state.collect {
                // Only states other than these four reach navigation; if the parent fragment is
                // not an OnboardingNavDirections, the state is dropped.
                if (it is Uninitialized || it is Loading || it is Complete || it is Failure) {
                    return@collect
                }
                val navDirections = parentFragment as? OnboardingNavDirections
                navDirections?.navigateTo(it)
            }
        }

    fun Fragment.launchInLifecycle(function: suspend CoroutineScope.() -> Unit): Job =
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate, block = function)

    /**
     * Returns null and shows nothing when there is no context; the title and button labels are
     * fixed, and only the message varies.
     */
    fun Fragment.showPermissionDialog(@StringRes messageId: Int, onPositive: () -> Unit): Unit? =
        context?.let { context ->
            AlertDialogBuilder.createStyledBuilder(
                context,
                0,
                R.string.onboarding_nearby_permission_alert_title,
                messageId
            ).apply {
                this.setPositiveButton(R.string.onboarding_nearby_permission_alert_positive) { _, _ ->
                    onPositive()
                }
                this.setNegativeButton(R.string.onboarding_nearby_permission_alert_negative, null)
                this.create().show()
            }
            Unit
        }
}
