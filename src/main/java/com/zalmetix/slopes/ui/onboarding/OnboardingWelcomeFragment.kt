/*
 * Shows the onboarding welcome screen and forwards its taps and sign-in results to an
 * activity-scoped OnboardingViewModel. onViewCreated styles the texts, offsets the legal text and
 * the main button by navigation-bar heights from uiCoordinator, and adds two layout listeners that
 * both rerun invalidate. invalidate reads the view model state to enable the main button and to
 * navigate to the sign-in step when one is requested. onDestroyView removes the listeners again.
 */
package com.zalmetix.slopes.ui.onboarding

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.T
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseFragment
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentOnboardingWelcomeBinding
import com.google.android.material.button.MaterialButton
import app.onboarding.OnboardingViewModel
import spans.boldSubstring

class OnboardingWelcomeFragment :
    BaseFragment(R.layout.fragment_onboarding_welcome) {

    /**
     * Scoped to the hosting activity, so the same instance and its state outlive this fragment's
     * view being recreated.
     */
    val onboardingViewModel: OnboardingViewModel by activityViewModel()

    /**
     * Runs on each state change and also from both layout listeners, so it must be repeatable. The
     * button is enabled only while state.loading is false, and that update is skipped when binding
     * is null.
     */
    override fun invalidate() = withState(onboardingViewModel) { state ->
        (binding as FragmentOnboardingWelcomeBinding?)?.button?.isEnabled = !state.loading
        // The welcome's sign-in goes on to the onboarding's sign-in step.
        if (state.signInRequested) {
            // Reported before navigating. While signInRequested stays true, every later
            // invalidate, including those fired by layout changes, would navigate again.
            onboardingViewModel.onSignInShown()
            findNavController().navigate(R.id.onboardingAuthFragment)
        }
    }

    // Re-renders the state once the content has been laid out
    private val heightListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        invalidate()
    }

    /**
     * Works like heightListener but on the sign-in text. Both listeners are fields so that the
     * same instances can be removed in onDestroyView.
     */
    private val signInLayoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        invalidate()
    }

    override fun onDestroyView() {
        (binding as FragmentOnboardingWelcomeBinding?)?.let {
            // The listeners are removed before super.onDestroyView, and onViewCreated adds them
            // again on each new view.
            it.layoutContent.removeOnLayoutChangeListener(heightListener)
            it.textViewSignIn.removeOnLayoutChangeListener(signInLayoutListener)
        }
        super.onDestroyView()
    }

    /**
     * Launchers are registered as fields during construction, as the Activity Result API requires
     * registration before the fragment is created. Both launchers send their result to
     * onSignInResult.
     */
    private val signIn = registerForActivityResult(T<Any?>(4)) {
        onboardingViewModel.onSignInResult(it)
    }

    private val createAccount = registerForActivityResult(T<Any?>(5)) {
        onboardingViewModel.onSignInResult(it)
    }

    /**
     * Hides the given button and makes a tap call onboardUser. It is used for both the main and
     * create-account buttons, so they behave alike.
     */
    fun setUpButton(button: MaterialButton) {
        button.visibility = View.GONE
        button.setOnClickListener {
            onboardingViewModel.onboardUser()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Colour resource for the highlighted phrases
        val highlightColor = R.color.onboarding_highlight
        super.onViewCreated(view, savedInstanceState)
        // Returns early, leaving the view unstyled and without listeners, if no binding is
        // available.
        val binding = (binding as FragmentOnboardingWelcomeBinding?) ?: return

        val buttonToLoad = binding.button

        binding.layoutContent.addOnLayoutChangeListener(heightListener)

        // Highlight phrases in the badges text
        binding.textViewEarnBadges.boldSubstring(getString(R.string.bed_download_success), highlightColor)
        binding.textViewEarnBadges.boldSubstring(getString(R.string.lap_overview_photos), highlightColor)

        binding.textViewSignIn.addOnLayoutChangeListener(signInLayoutListener)
        binding.textViewSignIn.setOnClickListener {
            onboardingViewModel.onboardUser()
        }

        // Lets links inside the legal text respond to taps.
        binding.textViewLegal.movementMethod = LinkMovementMethod.getInstance()
        binding.textViewLegal.layoutParams =
            (binding.textViewLegal.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Assigning layoutParams again requests a new layout. The margin is the dimension
                // plus the bottom nav height, e.g. 24 px plus 168 px gives 192 px.
                bottomMargin =
                    binding.textViewLegal.resources.getDimensionPixelSize(R.dimen.onboarding_text_legal_bottom_margin) + uiCoordinator.bottomNavDefaultHeightPx
            }

        buttonToLoad.layoutParams =
            (buttonToLoad.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The top margin equals the top navigation height reported by uiCoordinator.
                topMargin = uiCoordinator.topNavHeightPx
            }

        setUpButton(buttonToLoad)
        setUpButton(binding.buttonCreateAccount)
    }

    override fun createBinding(view: View): FragmentOnboardingWelcomeBinding =
        FragmentOnboardingWelcomeBinding.bind(view)
}
