package app.onboarding

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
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
 * Leaves the last onboarding step without starting the trial: the welcome flow counts as shown and
 * the onboarding activity closes (the view model keeps no step of its own).
 */
@Suppress("UNUSED_PARAMETER")
fun continueOnboarding(fragment: Fragment, viewModel: OnboardingViewModel) {
    (fragment.activity as? OnboardingActivity)?.markWelcomeShown()
}
