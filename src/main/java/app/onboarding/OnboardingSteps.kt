package app.onboarding

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.withState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.onboarding.OnboardingActivity

/** An onboarding step's error: the message (and the title, when given) with an OK button. */
fun showErrorDialog(fragment: Fragment, @StringRes message: Int, @StringRes title: Int?) {
    // A detached step has no window to show the dialog in.
    val context = fragment.context ?: return
    MaterialAlertDialogBuilder(context)
        .apply { if (title != null) setTitle(title) }
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/**
 * Goes on from [fragment]'s step, in the graph's order: signed in or up, to the location permission,
 * then the trial offer, then nearby friends (when [viewModel] may show it); after the last the
 * welcome flow counts as shown and the onboarding activity closes. Only the step on screen goes on
 * (its state may be rendered again while the next one opens).
 */
fun continueOnboarding(fragment: Fragment, viewModel: OnboardingViewModel) {
    val navController = fragment.findNavController()
    val current = navController.currentDestination as? FragmentNavigator.Destination ?: return
    if (current.className != fragment.javaClass.name) return
    val next = when (current.id) {
        R.id.onboardingAuthFragment, R.id.onboardingLoginFragment, R.id.onboardingRegistrationFragment -> R.id.onboardingLocationFragment
        R.id.onboardingLocationFragment -> R.id.onboardingStartTrialFragment
        R.id.onboardingStartTrialFragment -> R.id.onboardingMeltaVioFragment.takeIf { withState(viewModel) { it.canShowMeltaVio } }
        else -> null
    }
    if (next != null) navController.navigate(next) else (fragment.activity as? OnboardingActivity)?.markWelcomeShown()
}
