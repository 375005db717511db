package com.zalmetix.slopes.ui.onboarding

import onboarding.OnboardingStartTrialViewModelFactory
import app.activity.UserStore2
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import billing.BillingManager
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentOnboardingStartTrialBinding
import common.displayHeight
import common.displayWidth
import extensions.showButton
import extensions.showProgress
import javax.inject.Inject
import onboarding.OnboardingScrollListener
import app.onboarding.OnboardingStartTrialClickListener
import app.onboarding.OnboardingStartTrialState
import app.onboarding.OnboardingStartTrialStateUpdater
import app.onboarding.continueOnboarding
import app.slopes.util.SlopesUtils
import app.onboarding.OnboardingStartTrialViewModel
import app.onboarding.OnboardingViewModel
import progress.bindProgressButton
import app.billing.ProductsError
import app.billing.PurchaseListener
import views.hideProgress

/**
 * Trial offer step of onboarding. The button reflects both the loaded pack price and whether a
 * trial is being redeemed.
 */
class OnboardingStartTrialFragment : BaseFragment(R.layout.fragment_onboarding_start_trial), PurchaseListener {
    val onboardingViewModel: OnboardingViewModel by activityViewModel()

    @Inject lateinit var vmFactory: OnboardingStartTrialViewModelFactory

    val viewModel: OnboardingStartTrialViewModel by fragmentViewModel()

    @Inject lateinit var purchaseAssistant: BillingManager
    @Inject lateinit var userStore: UserStore2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The purchase listener is set before the view is created and removed in onDestroyView.
        // Purchase callbacks therefore only reach this fragment while it has a view.
        purchaseAssistant.purchaseCallback = this

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Clears the redeeming flag, which restores the button.
     */
    override fun requestInvalidate() {
        viewModel.updateRedeemingTrial(false)
    }

    override fun onDestroyView() {
        purchaseAssistant.removeCallback(this)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FragmentOnboardingStartTrialBinding?)?.run {
            val startTrialButton = startButton

            // Offset the container using the 16:9 heights derived from both display dimensions
            val scaledWidth = displayWidth(requireContext()) * 9.0 / 16.0
            // Example for a 1080×1920 display: scaledWidth = 607.5 and 1920·9/16 = 1080. The
            // result is 455.625 − (607.5 − 1080)/2 = 691.875, which truncates to 691px.
            val topMargin = 0.75 * scaledWidth - (scaledWidth - displayHeight(requireContext()) * 9.0 / 16.0) / 2.0
            val logoContainer = heroImage
            val logoContainerParams = logoContainer.layoutParams as ViewGroup.MarginLayoutParams
            logoContainerParams.topMargin = topMargin.toInt()
            logoContainer.layoutParams = logoContainerParams

            // 150dp converted to pixels. At density 3 this is 450px.
            val scrollThreshold = resources.displayMetrics.density * 150f
            scrollContainer.setOnScrollChangeListener(OnboardingScrollListener(this, scrollThreshold))

            bindProgressButton(startTrialButton)
            startTrialButton.setOnClickListener(OnboardingStartTrialClickListener(this@OnboardingStartTrialFragment, 0))
            skipButton.setOnClickListener(OnboardingStartTrialClickListener(this@OnboardingStartTrialFragment, 1))
        }
    }

    override fun invalidate() {
        withState(onboardingViewModel) { state ->
            // The heading and subtitle follow the trial offer; the button shows the price the trial
            // turns into, and its progress until the products have loaded.
            OnboardingStartTrialStateUpdater(this, 0).invoke(state)
            when (val price = state.subscriptionProduct?.let { SlopesUtils.findIntroFreeTrialOffer(it) }?.let { SlopesUtils.findPaidPhase(it) }) {
                null -> {
                    (binding as FragmentOnboardingStartTrialBinding?)?.startButton?.showProgress()
                }
                else -> {
                    (binding as FragmentOnboardingStartTrialBinding?)?.startButton?.apply {
                        // The button shows the formatted price of the loaded pack.
                        text = context?.getString(R.string.onboarding_start_trial_button_trial, price.formattedPrice)
                        showButton()
                    }
                }
            }
        }

        // This runs after the price state, so the redeeming flag has the last word on the button.
        withState(viewModel) { state ->
            (binding as FragmentOnboardingStartTrialBinding?)?.let {
                val startTrialButton = it.startButton
                if (state.isPurchasingTrial) {
                    startTrialButton.showProgress { progressColor = Color.WHITE }
                } else {
                    startTrialButton.hideProgress(R.string.onboarding_start_trial_button)
                }
            }
        }
    }

    override fun createBinding(view: View) = FragmentOnboardingStartTrialBinding.bind(view)

    override fun onPurchaseComplete(sku: String) {
        (binding as FragmentOnboardingStartTrialBinding?)?.run {
            // Access is granted only after the thank-you sequence finishes. The redeeming flag
            // below is cleared immediately.
            thankYouView.playThankYouSequence(confettiView) {
                onboardingStartTrialGrantAccess()
            }
        }

        viewModel.updateRedeemingTrial(false)
    }

    /** The trial has started: the onboarding is over. */
    private fun onboardingStartTrialGrantAccess() = continueOnboarding(this, onboardingViewModel)

    override fun onPurchaseError(error: ProductsError) {
        // The flag is cleared after an error so the button can be used again.
        showMessageDialog(this, error)
        viewModel.updateRedeemingTrial(false)
    }
}
