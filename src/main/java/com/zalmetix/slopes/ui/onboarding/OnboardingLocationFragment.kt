/*
 * Onboarding step that asks for fine location permission over an illustrated stats card.
 * onViewCreated sets the labels' unit system, starts a slow count-up on one label, styles the
 * captions and wires the button to the permission launcher. Once layout is known, it hides the
 * puck if it overlaps the card and recomputes the background gradient stops from view positions.
 * The permission result goes to the activity-scoped onboarding view model, and the flow continues
 * either way. invalidate disables the button once permission is granted.
 */
package com.zalmetix.slopes.ui.onboarding

import android.Manifest
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentOnboardingLocationBinding
import app.ui.base.BaseFragment
import app.onboarding.OnboardingViewModel
import app.onboarding.continueOnboarding
import settings.SlopesSettings
import spans.setSpannableText
import theme.isDarkMode
import javax.inject.Inject

class OnboardingLocationFragment : BaseFragment(R.layout.fragment_onboarding_location) {

    @Inject
    lateinit var slopesSettings: SlopesSettings

    private val onboardingViewModel: OnboardingViewModel by activityViewModel()

    /**
     * Kept so onDestroyView can cancel it.
     */
    private var animator: ValueAnimator? = null

    /**
     * Registered as a field initializer, because the activity result API requires registration
     * before the fragment starts.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onboardingViewModel.setLocationPermissionsGranted(isGranted)
        // The onboarding goes on whether or not the permission was granted.
        continueOnboarding(this, onboardingViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val locationBinding = binding as FragmentOnboardingLocationBinding? ?: return
        with(locationBinding) {
            val accentLocation = R.color.accent_location

            listOf(
                liftSpeed,
                maxElevation
            ).forEach {
                it.metricType = slopesSettings.metricType
            }

            // The label starts at the animation's first value, so nothing jumps when the animation
            // begins a second later.
            liftSpeed.value = 3557.0
            val endMeters = 3619f
            // Example: 3557 to 3619 is 62 units over 48.5 seconds of linear motion, about 1.28 per
            // second.
            animator = ValueAnimator.ofFloat(3557f, endMeters).apply {
                duration = 48500L
                startDelay = 1_000L
                interpolator = LinearInterpolator()
                // The binding is looked up on each frame and the update is skipped when it is
                // null, so frames after the view is gone do nothing.
                addUpdateListener { animation ->
                    (binding as FragmentOnboardingLocationBinding?)?.liftSpeed
                        ?.value = (animation.animatedValue as Float).toDouble()
                }
                start()
            }

            liftSpeedLabel.setSpannableText(getString(R.string.liftLocationLiftSpeed), accentLocation)
            maxElevationLabel.setSpannableText(getString(R.string.liftLocationElevation), accentLocation)
            topElevationLabel.setSpannableText(getString(R.string.liftLocationPeakElevation), accentLocation)
            runLengthLabel.setSpannableText(getString(R.string.liftLocationRunLength), accentLocation)

            privacyButton.setOnClickListener {
                locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }

            // Positions come from laid-out views, so before the first layout the work waits for a
            // layout change; the listener stays registered and reruns on each later change.
            if (!root.isLaidOut || root.isLayoutRequested) {
                root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    hidePuckIfOverlapping()
                    updateGradientStops()
                }
            } else {
                hidePuckIfOverlapping()
                updateGradientStops()
            }
        }
    }

    /**
     * Returns null when there is no binding and Unit otherwise.
     */
    fun hidePuckIfOverlapping(): Unit? {
        val locationBinding = binding as FragmentOnboardingLocationBinding? ?: return null
        with(locationBinding) {
            if (locationPuckOverlay.visibility == View.VISIBLE) {
                val panelBottom = runLengthLabel.bottom
                // A bottom of zero or less leaves the puck as it is.
                if (panelBottom > 0) {
                    val buffer = resources.getDimensionPixelSize(R.dimen.onboarding_location_scroll_over)
                    // Example: a card bottom at 900 px plus a 40 px buffer gives 940, so a puck
                    // whose top is at 920 is hidden along with its path.
                    val overlapThresholdPx = panelBottom + buffer
                    val puckTop = locationPuckOverlay.top
                    if (puckTop < overlapThresholdPx) {
                        locationPuckOverlay.visibility = View.GONE
                        topPuckCrowd.visibility = View.GONE
                        bottomPuckCrowd.visibility = View.GONE
                    }
                }
            }
        }
        return Unit
    }

    fun updateGradientStops(): Unit? {
        val locationBinding = binding as FragmentOnboardingLocationBinding? ?: return null
        with(locationBinding) {
            val screenHeight = root.height.toFloat()
            if (screenHeight > 0f) {
                // Each stop is a fraction of root height clamped to a range. Example: a card top
                // of 300 in a 2000 px root gives a sky stop of 0.15.
                val skyStop = (elevationProfile.top / screenHeight).coerceIn(0.01f, 0.5f)
                // extraGap moves the panel stop up by 20 px before dividing.
                val panelStop = ((runLengthLabel.bottom - extraGap) / screenHeight).coerceIn(0.02f, 0.6f)
                val puckVisible = locationPuckOverlay.visibility == View.VISIBLE
                val puckStop = ((locationPuckOverlay.height / 2f + locationPuckOverlay.top) / screenHeight)
                    .coerceIn(0.02f, 0.7f)
                // Each pair is a stop position and an integer for the gradient view, with larger
                // numbers in dark mode. The puck stop is dropped once the puck is hidden.
                gradientView.setGradientStops(if (resources.isDarkMode) {
                    listOfNotNull(
                        skyStop to 20,
                        panelStop to 77,
                        if (puckVisible) puckStop to 153 else null,
                        0.95f to 51,
                        1f to 0
                    )
                } else {
                    listOfNotNull(
                        skyStop to 20,
                        panelStop to 26,
                        if (puckVisible) puckStop to 102 else null,
                        0.95f to 28,
                        1f to 0
                    )
                })
            }
        }
        return Unit
    }

    companion object {
        private const val extraGap = 20f
    }

    /**
     * Cancelling stops the update listener; dropping the reference lets a new view start its own
     * animator.
     */
    override fun onDestroyView() {
        animator?.cancel()
        animator = null
        super.onDestroyView()
    }

    override fun invalidate() {
        withState(onboardingViewModel) { state ->
            (binding as FragmentOnboardingLocationBinding?)?.privacyButton?.isEnabled =
                !state.locationPermissionsGranted
        }
    }

    override fun createBinding(view: View): ViewBinding = FragmentOnboardingLocationBinding.bind(view)
}

// The step's views under the names this screen gives them: the stat labels, their captions,
// the permission button, the puck with its dashed path, the stats card and the hero image that
// carries the gradient.
private val FragmentOnboardingLocationBinding.liftSpeed get() = distanceLabel
private val FragmentOnboardingLocationBinding.maxElevation get() = elevationLabel
private val FragmentOnboardingLocationBinding.liftSpeedLabel get() = distanceText
private val FragmentOnboardingLocationBinding.maxElevationLabel get() = elevationText
private val FragmentOnboardingLocationBinding.topElevationLabel get() = subtitleText
private val FragmentOnboardingLocationBinding.runLengthLabel get() = infoText
private val FragmentOnboardingLocationBinding.privacyButton get() = skipButton
private val FragmentOnboardingLocationBinding.locationPuckOverlay get() = locationPuck
private val FragmentOnboardingLocationBinding.topPuckCrowd get() = dashedPath
/**
 * Both puck-path names resolve to the same dashedPath view.
 */
private val FragmentOnboardingLocationBinding.bottomPuckCrowd get() = dashedPath
private val FragmentOnboardingLocationBinding.elevationProfile get() = infoCard
private val FragmentOnboardingLocationBinding.gradientView get() = heroImage
